package com.alnoza.library.managers.query;

/**
 * Helpers for building score queries.
 */
public class ScoreQueryBase {

	/**
	 * Example: "score" becomes " MAX(score) "; the padding spaces keep it apart from the text
	 * around it.
	 */
	protected static String maxOf(final String column) {
		return " MAX(" + column + ") ";
	}
}
