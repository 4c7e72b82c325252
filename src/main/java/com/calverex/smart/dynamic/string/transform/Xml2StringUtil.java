package com.calverex.smart.dynamic.string.transform;

/**
 * Turns a value written as in a strings.xml file into the text it stands for: escapes (\n, \t,
 * \', \", \\, \@, \?) and the XML entities (&lt; &gt; &amp; &quot; &apos;).
 */
public class Xml2StringUtil {

    public static String transform(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        String text = value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                switch (next) {
                    case 'n':
                        sb.append('\n');
                        break;
                    case 't':
                        sb.append('\t');
                        break;
                    default:
                        sb.append(next);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
