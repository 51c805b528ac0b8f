package com.alnoza.library.model;

import java.util.ArrayList;

public final class LevelConfig {
    public int index;
    public ArrayList<Integer> numbers;
    public String answer;
    public String text;
    public String title;
    public String subtitle;
    public ArrayList<String> names;
    public String hint;
    public String description;
    /**
     * Defaults to 3 when a config does not set it.
     */
    public int count = 3;
}
