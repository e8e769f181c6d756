package com.hp.sanmgr.cs.util;

/**
 * Stand-in for the shared XML helper: escapes text for use in XML content and attribute values.
 */
public class XMLUtility {

    public static void encodeXML(String text, StringBuffer out) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
    }
}
