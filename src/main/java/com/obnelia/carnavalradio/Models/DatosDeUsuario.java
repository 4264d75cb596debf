/*
 * Plain holder for a user profile: email, name, date of birth, userGenre, notification preference
 * and photo, all kept as strings with no parsing or validation.
 */
package com.obnelia.carnavalradio.Models;

public class DatosDeUsuario {

    private String userEmail;
    private String userName;
    private String userDOB;
    private String userGenre;
    /**
     * A string rather than a boolean, and the class puts no limit on its values.
     */
    private String userCanBeNotifyed;
    private String userPhotoProf;

    /**
     * Stores each argument as given, in order, so nulls pass straight through.
     */
    public DatosDeUsuario(String userEmail, String userName, String userDOB, String userGenre, String userCanBeNotifyed, String userPhotoProf) {
        this.userEmail = userEmail;
        this.userName = userName;
        this.userDOB = userDOB;
        this.userGenre = userGenre;
        this.userCanBeNotifyed = userCanBeNotifyed;
        this.userPhotoProf = userPhotoProf;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public DatosDeUsuario() {
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDOB() {
        return userDOB;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public String getUserGenre() {
        return userGenre;
    }

    public void setUserGenre(String userGenre) {
        this.userGenre = userGenre;
    }

    public String getUserCanBeNotifyed() {
        return userCanBeNotifyed;
    }

    public void setUserCanBeNotifyed(String userCanBeNotifyed) {
        this.userCanBeNotifyed = userCanBeNotifyed;
    }

    public String getUserPhotoProf() {
        return userPhotoProf;
    }

    public void setUserPhotoProf(String userPhotoProf) {
        this.userPhotoProf = userPhotoProf;
    }
}
