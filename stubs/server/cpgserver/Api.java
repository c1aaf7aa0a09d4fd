package cpgserver;

/**
 * Backend replacement (stubs/server): one area of the backend's requests. BackendServer asks its
 * api classes in order; the first whose handle() returns true has answered.
 */
public interface Api {
	boolean handle(Req q, Resp r) throws Exception;
}
