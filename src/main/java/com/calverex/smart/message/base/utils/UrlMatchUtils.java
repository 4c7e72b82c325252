/*
 * Finds http and https links in text and returns each match with its character range, in order of
 * appearance.
 */
package com.calverex.smart.message.base.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlMatchUtils {
    /**
     * A match needs the scheme, "://" and at least two more characters from the allowed set. It
     * ends at the first character outside that set, such as a space.
     */
    public static final Pattern URL_REGEX = Pattern.compile("(https?)://[-A-Za-z0-9+&@$()'*#/%?=~_|!:,.;]+[-A-Za-z0-9+&@$()'*#/%?=~_|!:,.;]");

    public static ArrayList<LinkSpec> gatherLink(String source) {
        ArrayList<LinkSpec> linkSpecArrayList = new ArrayList<>();
        Matcher matcher = URL_REGEX.matcher(source);
        // Matches never overlap, and an empty or link-free source gives an empty list.
        while (matcher.find()) {
            LinkSpec linkSpec = new LinkSpec();
            linkSpec.setUrl(matcher.group(0));
            linkSpec.setStart(matcher.start());
            // The end is exclusive, so source.substring(start, end) equals the stored url.
            linkSpec.setEnd(matcher.end());
            linkSpecArrayList.add(linkSpec);
        }

        return linkSpecArrayList;

    }

    public static class LinkSpec {
        String url;
        int start;
        int end;

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public String getUrl() {
            return url;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
