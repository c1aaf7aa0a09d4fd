package cpgserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Backend replacement (stubs/server): the in-memory data the replies are computed from, seeded
 * from seed.txt (its top says the format). Tables are lists of records (column -> value); what
 * the app sends is added or changed here. BackendServer lets one request at a time in, so the api
 * classes need no locking.
 */
public class Store {
	/** A record; columns it lacks read as "". */
	public static class Rec extends LinkedHashMap<String, String> {
		public String v(String col) { return getOrDefault(col, ""); }
		public int n(String col) {
			try { return Integer.parseInt(v(col)); } catch (NumberFormatException e) { return 0; }
		}
		/** The named columns joined with sep, "." standing for an empty value (the app's "none"). */
		public String join(String sep, String... cols) {
			List<String> out = new ArrayList<>();
			for (String c : cols) out.add(v(c).isEmpty() ? "." : v(c));
			return String.join(sep, out);
		}
	}

	private final Map<String, List<Rec>> tables = new LinkedHashMap<>();
	/** Uploaded files by path, served back as they are (BackendServer). */
	public final Map<String, byte[]> files = new HashMap<>();

	public Store(Path seed) throws IOException {
		List<Rec> table = null;
		String[] cols = null;
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			if (line.startsWith("[")) {
				table = list(line.substring(1, line.indexOf(']')).trim());
				cols = null;
				continue;
			}
			String[] vals = line.split("\\|", cols == null ? -1 : cols.length);
			if (cols == null) {
				cols = vals;
				continue;
			}
			Rec r = new Rec();
			for (int i = 0; i < cols.length; i++) r.put(cols[i].trim(), i < vals.length ? vals[i].trim() : "");
			table.add(r);
		}
	}

	/** The table itself (created empty when new), in seed/insertion order. */
	public List<Rec> list(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	public List<Rec> filter(String table, Predicate<Rec> p) {
		return list(table).stream().filter(p).collect(Collectors.toList());
	}

	public List<Rec> find(String table, String col, String value) {
		return filter(table, r -> r.v(col).equals(value));
	}

	/** The first record whose col equals value, null when none. */
	public Rec first(String table, String col, String value) {
		List<Rec> l = find(table, col, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public Rec get(String table, String id) { return first(table, "id", id); }

	/** Adds a record from column/value pairs; an "id" not given is the next free number. */
	public Rec add(String table, String... colValues) {
		Rec r = new Rec();
		r.put("id", String.valueOf(list(table).stream().mapToInt(x -> x.n("id")).max().orElse(0) + 1));
		for (int i = 0; i + 1 < colValues.length; i += 2) r.put(colValues[i], colValues[i + 1]);
		list(table).add(r);
		return r;
	}

	public boolean remove(String table, Rec r) { return list(table).remove(r); }

	/** A value of the "settings" table (key|value), "" when absent. */
	public String setting(String key) {
		Rec r = first("settings", "key", key);
		return r == null ? "" : r.v("value");
	}

	/** Page n (from 1) of size records. */
	public static <T> List<T> page(List<T> l, int n, int size) {
		int from = Math.min(l.size(), (n - 1) * size);
		return l.subList(from, Math.min(l.size(), from + size));
	}

	public static boolean hasMore(List<?> l, int n, int size) { return l.size() > n * size; }
}
