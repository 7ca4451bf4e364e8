package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Number to words for words_en ("en", English) and words_id ("id", Bahasa Indonesia). The number
 * is a text of 1 to 15 decimal digits (up to 999 trillion); anything else gives null, which
 * NumberToWords turns into "".
 */
final class NumberWordConverter {

	private static final String[] englishOnes = { "", "one", "two", "three", "four", "five", "six",
			"seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
			"sixteen", "seventeen", "eighteen", "nineteen" };

	private static final String[] englishTens = { "", "", "twenty", "thirty", "forty", "fifty",
			"sixty", "seventy", "eighty", "ninety" };

	private static final String[] englishScales = { "", "thousand", "million", "billion", "trillion" };

	private static final String[] indonesianOnes = { "", "satu", "dua", "tiga", "empat", "lima",
			"enam", "tujuh", "delapan", "sembilan" };

	private static final String[] indonesianScales = { "", "ribu", "juta", "miliar", "triliun" };

	private NumberWordConverter() {
	}

	/**
	 * Returns the words, or null for an unknown language or a number that is not 1 to 15 digits.
	 * With trim set, surrounding whitespace of the number is removed first; otherwise it makes
	 * the number invalid. Leading zeros are allowed: "007" gives "seven".
	 */
	static String toWords(String language, String number, boolean trim) {
		if (language == null || number == null) {
			return null;
		}
		boolean english = language.equalsIgnoreCase("en");
		if (!english && !language.equalsIgnoreCase("id")) {
			return null;
		}
		String digits = trim ? number.trim() : number;
		if (digits.length() < 1 || digits.length() > 15) {
			return null;
		}
		for (int i = 0; i < digits.length(); i++) {
			char c = digits.charAt(i);
			if (c < '0' || c > '9') {
				return null;
			}
		}
		long value = Long.parseLong(digits);
		if (value == 0) {
			return english ? "zero" : "nol";
		}
		// Groups of three digits, from trillions down to units.
		List<String> words = new ArrayList<String>();
		long divisor = 1000000000000L;
		for (int scale = 4; scale >= 0; scale--) {
			int group = (int) (value / divisor % 1000);
			divisor /= 1000;
			if (group == 0) {
				continue;
			}
			if (english) {
				addEnglishGroup(words, group);
				if (scale > 0) {
					words.add(englishScales[scale]);
				}
			} else if (scale == 1 && group == 1) {
				// One thousand is "seribu", while one million is "satu juta".
				words.add("seribu");
			} else {
				addIndonesianGroup(words, group);
				if (scale > 0) {
					words.add(indonesianScales[scale]);
				}
			}
		}
		return Utils.join(" ", words);
	}

	/**
	 * 1 to 999, e.g. 342 gives "three hundred forty-two" (no "and").
	 */
	private static void addEnglishGroup(List<String> words, int group) {
		if (group >= 100) {
			words.add(englishOnes[group / 100]);
			words.add("hundred");
		}
		int rest = group % 100;
		if (rest >= 20) {
			String tens = englishTens[rest / 10];
			words.add(rest % 10 > 0 ? tens + "-" + englishOnes[rest % 10] : tens);
		} else if (rest > 0) {
			words.add(englishOnes[rest]);
		}
	}

	/**
	 * 1 to 999, e.g. 115 gives "seratus lima belas" and 342 gives "tiga ratus empat puluh dua".
	 */
	private static void addIndonesianGroup(List<String> words, int group) {
		int hundreds = group / 100;
		if (hundreds == 1) {
			words.add("seratus");
		} else if (hundreds > 1) {
			words.add(indonesianOnes[hundreds]);
			words.add("ratus");
		}
		int rest = group % 100;
		if (rest == 10) {
			words.add("sepuluh");
		} else if (rest == 11) {
			words.add("sebelas");
		} else if (rest > 11 && rest < 20) {
			words.add(indonesianOnes[rest - 10]);
			words.add("belas");
		} else if (rest >= 20) {
			words.add(indonesianOnes[rest / 10]);
			words.add("puluh");
			if (rest % 10 > 0) {
				words.add(indonesianOnes[rest % 10]);
			}
		} else if (rest > 0) {
			words.add(indonesianOnes[rest]);
		}
	}
}
