package cpgserver;

/**
 * Backend replacement (stubs/server): the radio. RadioService asks "?radioz=" for the stream's
 * address, the "radio" setting as a full URL ("" when none is on air, which the app tells as not
 * available), and plays it; the stream file is served from here as audio/mpeg.
 */
class RadioApi implements Api {
	public boolean handle(Req q, Resp r) {
		String stream = q.store.setting("radio");
		if (q.at("bbappsa/") && q.has("radioz")) return r.text(stream.isEmpty() ? "" : q.abs(stream));
		if (!stream.isEmpty() && q.at(stream)) return r.send("audio/mpeg", silence());
		return false;
	}

	/** Ten silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz: 417 bytes each, header FF FB 90 00). */
	private static byte[] silence() {
		byte[] b = new byte[4170];
		for (int i = 0; i < b.length; i += 417) System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0}, 0, b, i, 4);
		return b;
	}
}
