package backend;

/**
 * Part of the stand-in backend (see Backend): writes the XML replies.
 */
public class Xml {
	private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

	public Xml open(String tag) {
		out.append('<').append(tag).append('>');
		return this;
	}

	/** Opens an element with one attribute, e.g. location id="...". */
	public Xml open(String tag, String attribute, String value) {
		out.append('<').append(tag).append(' ').append(attribute).append("=\"").append(escape(value)).append("\">");
		return this;
	}

	public Xml close(String tag) {
		out.append("</").append(tag).append('>');
		return this;
	}

	public Xml element(String tag, Object value) {
		return open(tag).text(value).close(tag);
	}

	public Xml text(Object value) {
		out.append(escape(value == null ? "" : String.valueOf(value)));
		return this;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		return out.toString();
	}
}
