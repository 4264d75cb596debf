/*
 * Package-private base class that holds the six string fields shared by sent and received
 * messages; its public subclasses expose the getters and setters outside the package.
 */
package com.obnelia.carnavalradio.Models;

class Mensajes {
    /**
     * Sender id, which the adapter compares with the current user id to pick the outbound layout.
     */
    private String id;
    private String usMensaje;
    private String usSourceSent;
    /**
     * The literal string "null" here makes the adapter show a guest name and avatar.
     */
    private String usName;
    private String usPhoto;
    /**
     * Kept as a string: "1" means text only, and "2" also shows the image at usSourceSent.
     */
    private String type_mensaje;

    public Mensajes(String id, String usMensaje, String usSourceSent, String usName, String usPhoto, String type_mensaje) {
        this.id = id;
        this.usMensaje = usMensaje;
        this.usSourceSent = usSourceSent;
        this.usName = usName;
        this.usPhoto = usPhoto;
        this.type_mensaje = type_mensaje;
    }

    public Mensajes() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsMensaje() {
        return usMensaje;
    }

    public void setUsMensaje(String usMensaje) {
        this.usMensaje = usMensaje;
    }

    public String getUsSourceSent() {
        return usSourceSent;
    }

    public void setUsSourceSent(String usSourceSent) {
        this.usSourceSent = usSourceSent;
    }

    public String getUsName() {
        return usName;
    }

    public void setUsName(String usName) {
        this.usName = usName;
    }

    public String getUsPhoto() {
        return usPhoto;
    }

    public void setUsPhoto(String usPhoto) {
        this.usPhoto = usPhoto;
    }

    public String getType_mensaje() {
        return type_mensaje;
    }

    public void setType_mensaje(String type_mensaje) {
        this.type_mensaje = type_mensaje;
    }
}
