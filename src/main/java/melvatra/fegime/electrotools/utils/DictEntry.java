/*
 * A string-to-string map whose keys wrap names, filled from one dict element by the plist parser.
 * Lookups take plain strings and build a Key on each call. Key equality and hash follow the
 * wrapped name, so two keys with the same name, or two with null names, reach the same entry.
 */
package melvatra.fegime.electrotools.utils;

import java.util.Hashtable;

public class DictEntry extends Hashtable<DictEntry.Key, String> {

	public static class Key {
		private final String name;

		public Key(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			Key key = (Key) o;

			if (name != null ? !name.equals(key.name) : key.name != null)
				return false;

			return true;
		}

		@Override
		public int hashCode() {
			return name != null ? name.hashCode() : 0;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public Key newKey(String name) {
		return new Key(name);
	}

	public String getByKey(String name) {
		return getByKey(name, null);
	}

	public String getByKey(String name, String defaultValue) {
		Key key = new Key(name);
		// Hashtable stores no null values, so get returns null only when the name is absent, and
		// then defaultValue is returned.
		return get(key) != null ? get(key) : defaultValue;
	}

	public boolean hasKey(String name) {
		Key key = new Key(name);
		return containsKey(key);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		int i = this.size();
		// Display all elements of this hashtable.
		for (Key key : this.keySet()) {
			sb.append(key).append(" ]--> ").append(this.get(key));
			if (--i > 0) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
}
