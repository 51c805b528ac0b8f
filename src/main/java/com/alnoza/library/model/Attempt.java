/*
 * A Realm-stored record of one attempt by a profile. It holds a timestamp, a name, a move count, a
 * level, a score and a completion flag behind plain getters and setters.
 */
package com.alnoza.library.model;

import io.realm.RealmObject;

public class Attempt extends RealmObject {

    private long timestamp;
    /**
     * A Realm link: it refers to the stored Profile record and does not copy it.
     */
    private Profile profile;
    private String name;
    private int moves;
    private int level;
    private long score;
    private boolean completed;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads stored
     * records.
     */
    public Attempt() {
    }

    /**
     * A new attempt starts incomplete, with score 0 and level 0. Callers set the level, score and
     * completion later through the setters.
     */
    public Attempt(long timestamp, String name, int moves, Profile profile) {
        this.setTimestamp(timestamp);
        this.setProfile(profile);
        this.setCompleted(false);
        this.setName(name);
        this.setMoves(moves);
        this.setScore(0);
        this.setLevel(0);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getScore() {
        return score;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getMoves() {

        return moves;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
