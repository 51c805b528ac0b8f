package com.alnoza.library.managers;

import com.alnoza.R;
import com.alnoza.library.utils.ApplicationContextProvider;

import java.util.Random;

/**
 * Fetches a random fail quote from the app resources.
 */
public final class FailQuotes {
	private static Random random = new Random();

	/**
	 * Get random quote
	 * 
	 * @return String
	 */
	public static String getRandomFailQuote() {
		// nextInt(length) picks an index from 0 to length - 1; an empty fail_quotes array makes
		// nextInt throw.
		String[] quotes = ApplicationContextProvider.getContext().getResources().getStringArray(R.array.fail_quotes);
		// grab a random quote
		String randomQuote = quotes[random.nextInt(quotes.length)];
		return randomQuote;
	}
}
