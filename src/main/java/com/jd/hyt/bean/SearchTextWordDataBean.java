/*
 * Suggested search words: a list of WordsBean entries, each with a showWord string; the list is
 * null when unset.
 */
package com.jd.hyt.bean;

import java.util.List;

public class SearchTextWordDataBean {

    private List<WordsBean> words;

    public List<WordsBean> getWords() {
        return words;
    }

    public static class WordsBean {

        private String showWord;

        public String getShowWord() {
            return showWord;
        }
    }
}
