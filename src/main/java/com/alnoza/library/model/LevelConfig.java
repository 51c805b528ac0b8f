/*
 * A mutable holder for one level's settings: its number, clue levels, answer, letters, several
 * text fields, and a lives count that defaults to three.
 */
package com.alnoza.library.model;

import java.util.ArrayList;

public final class LevelConfig {
    public int level;
    public ArrayList<Integer> levelsWithClues;
    public String explanation;
    public String finalWord;
    public String foundLettersClues;
    public String series;
    public ArrayList<String> letters;
    public String answer;
    public String questionType;
    public int lives = 3;
}
