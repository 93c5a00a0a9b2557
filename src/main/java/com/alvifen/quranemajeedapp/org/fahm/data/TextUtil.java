package com.alvifen.quranemajeedapp.org.fahm.data;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the HTML shown in translation and tafseer views. Search terms are wrapped in highlight
 * markup, chosen by API level and, below API 24, by theme.
 */
public class TextUtil {

    public static final String SEARCH_SOURCE_QURAN = "quran";
    public static final String SEARCH_SOURCE_TAFSEER = "tafseer";
    public static final String SEARCH_SOURCE_TRANSLATION = "translation";
    public static final String SEARCH_TYPE_AND = "&";
    public static final String SEARCH_TYPE_OR = "+";
    static final String SEARCH_MATCH_EXACT = "exact match";
    static final String SEARCH_MATCH_PARTIAL = "partial match";
    public static final float URDU_LINE_SPACING = 1.07f;
    //android api 24 is nougat
    private static final boolean ANDROID_VERSION_N_OR_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    // Ends a pattern so that it does not match inside a tag that an earlier highlight inserted.
    private static final String OUTSIDE_TAG = "(?![^<>]*>)";

    public static void setTranslation(Context context, QueryDTO queryDTO, String content, TextView translationTV) {
        setHtmlText(translationTV,highlightSearchWords(context, queryDTO, content));
    }

    public static void setTafseer(Context context, QueryDTO queryDTO, String content, TextView tafseerTV) {

        setHtmlText(tafseerTV, highlightSearchWords(context, queryDTO, content));
    }

    private static String highlightSearchWords(Context context, QueryDTO queryDTO, String content) {
        // Only translation and tafseer searches are highlighted. A null query, a null source or
        // any other source returns the content unchanged.
        if (queryDTO != null && queryDTO.getSearchSource() != null && (TextUtil.SEARCH_SOURCE_TRANSLATION.equalsIgnoreCase(queryDTO.getSearchSource()) || TextUtil.SEARCH_SOURCE_TAFSEER.equalsIgnoreCase(queryDTO.getSearchSource()))) {
            String queryString = queryDTO.getSearchQuery();
            // A query holding "&" or "+" is taken as several terms. Anything else is one term.
            if (queryString.contains(TextUtil.SEARCH_TYPE_AND) || queryString.contains(TextUtil.SEARCH_TYPE_OR)) {
                content = TextUtil.highlightSearchQueryWithAndOrCondition(context, content, queryString, queryDTO.getSearchMatch());
            } else {
                content = TextUtil.highlightSearchQuery(context, content, queryString, queryDTO.getSearchMatch());
            }
        }
        return content;
    }

    public static void setHtmlText(TextView textView, String translationText) {
        // Both real newlines and the literal backslash-n pair become <br/>, because fromHtml
        // treats plain line breaks as spaces. Null text is shown as empty.
        translationText = translationText == null ? "" : translationText.replace("\n", "<br/>").replace("\\n", "<br/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // fromHtml output can end in newlines from the markup, so they are cut to leave no
            // blank tail in the view.
            textView.setText(trimTrailingWhitespace(Html.fromHtml(translationText, Html.FROM_HTML_MODE_COMPACT)));
        } else {
            textView.setText(trimTrailingWhitespace(Html.fromHtml(translationText)));
        }

    }

    public static boolean isEmpty(String string) {
        return string == null || "".equals(string);
    }

    public static String highlightSearchQueryWithAndOrCondition(Context context, String content, String queryString, String searchMatch) {
        String[] split;
        if (queryString != null && searchMatch != null) {
            // A query holding both "&" and "+" is split only on "&".
            if (queryString.contains(SEARCH_TYPE_AND)) {
                split = queryString.split("&");
                for (String word : split) {
                    if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                        content = highlightExactWord(context, content, word.trim());
                    } else {
                        content = highlightWordPartially(context, content, word.trim());
                    }
                }
            } else if (queryString.contains(SEARCH_TYPE_OR)) {
                // split takes a regex, so "+" must be escaped.
                split = queryString.split("\\+");
                for (String word : split) {
                    // Under OR, a term is highlighted only if the content holds it verbatim; the
                    // check is case-sensitive.
                    if (content.contains(word.trim())) {
                        if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                            content = highlightExactWord(context, content, word.trim());
                        } else {
                            content = highlightWordPartially(context, content, word.trim());
                        }
                    }
                }
            }
        }
        return content;
    }

    public static String highlightSearchQuery(Context context, String content, String queryString, String searchMatch) {
        if (queryString != null && searchMatch != null) {
            if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                content = highlightExactWord(context, content, queryString);
            } else {
                content = highlightWordPartially(context, content, queryString);
            }
        }
        return content;
    }

    // highlights the word where it stands alone: at the start, in the middle and at the end of the text
    private static String highlightExactWord(Context context, String content, String word) {
        // A leading word has no space before it, so the space-bounded pattern below cannot match
        // it. Its trailing space stays, so a next occurrence still has its space before it.
        if (content.startsWith(word + " ")) {
            if (ANDROID_VERSION_N_OR_ABOVE) {
                content = content.replaceFirst(Pattern.quote(word + " "), Matcher.quoteReplacement("<b><span style=\"background-color:#FFFF00; color:red;\">" + word.trim() + "</span></b> "));
            } else {
                String highlightColor = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
                content = content.replaceFirst(Pattern.quote(word + " "), Matcher.quoteReplacement("<b><font color='" + highlightColor + "'>" + word.trim() + "</font></b> "));
            }
        }

        content = formatExactHighlight(context, content, word);
        // A trailing word lacks the space after it, so one is appended before matching. For
        // example, "a b" with word "b" becomes "a b ", where "b" has a space on each side.
        if (content.endsWith(" " + word))
            content = formatExactHighlight(context, content + " ", word);
        return content;
    }

    private static String highlightWordPartially(Context context, String content, String word) {
        if (ANDROID_VERSION_N_OR_ABOVE) {
            // The first pass bolds space-bounded occurrences, leaving the spaces. The second wraps
            // every occurrence, with $0 standing for the matched text.
            content = content.replaceAll(spaceBounded(word), Matcher.quoteReplacement("<b><span style=\"background-color:#FFFF00; color:red;\">" + word + "</span></b>"));
            content = content.replaceAll(Pattern.quote(word) + OUTSIDE_TAG, "<span style=\"background-color:#FFFF00; color:red;\">$0</span>");
        } else {

            String highlightColor = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            content = content.replaceAll(spaceBounded(word), Matcher.quoteReplacement("<b><font color='" + highlightColor + "'>" + word + "</font></b>"));
            content = content.replaceAll(Pattern.quote(word) + OUTSIDE_TAG, "<font color='" + highlightColor + "'>$0</font>");
        }
        return content;
    }

    // A pattern for word, taken as plain text, with a space on each side and outside any tag. The
    // spaces are not part of the match.
    private static String spaceBounded(String word) {
        return "(?<= )" + Pattern.quote(word) + "(?= )" + OUTSIDE_TAG;
    }

    /**
     * Highlights each occurrence of word, taken as plain text, that has a space on each side. The
     * spaces stay, so two occurrences that share one are both found.
     */
    private static String formatExactHighlight(Context context, String content, String word) {
        if (ANDROID_VERSION_N_OR_ABOVE) {
            content = content.replaceAll(spaceBounded(word), Matcher.quoteReplacement("<b><span style=\"background-color:#FFFF00; color:red;\">" + word.trim() + "</span></b>"));
        } else {
            String colorCode = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            content = content.replaceAll(spaceBounded(word), Matcher.quoteReplacement("<b><font color='" + colorCode + "'>" + word.trim() + "</font></b>"));
        }
        return content;
    }

    /**
     * Null gives an empty result. An all-whitespace source also gives an empty result, since i
     * ends at -1.
     */
    private static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null)
            return "";

        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        // i is the last non-whitespace index, so i + 1 is the exclusive end.
        return source.subSequence(0, i + 1);
    }

}
