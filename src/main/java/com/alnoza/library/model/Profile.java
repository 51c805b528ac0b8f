/*
 * A Realm-stored user profile holding name, email, photo URL and token strings behind plain
 * getters and setters. Attempt records link to it.
 */
package com.alnoza.library.model;

import io.realm.RealmObject;

public class Profile extends RealmObject {
    private String firstName;
    private String lastName;
    private String email;
    private String photoUrl;
    private String token;

    /**
     * A no-argument constructor for Realm to use when it builds objects from stored data.
     */
    public Profile() {
    }

    /**
     * Assigns through the setters, so construction sets fields the same way later updates do. Null
     * arguments are stored as given.
     */
    public Profile(String firstName, String lastName, String email, String photoUrl, String token) {
        this.setFirstName(firstName);
        this.setLastName(lastName);
        this.setEmail(email);
        this.setPhotoUrl(photoUrl);
        this.setToken(token);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
