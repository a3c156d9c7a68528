/*
 * Holds one song entry from the "comunion" collection. Firestore fills it through the no-argument
 * constructor and the getter and setter pairs, so the message stored in user_mensaje maps to the
 * property "mensaje". InicioAdapter reads getImageUrl as the row's audio URL and getPdfUrl for the
 * PDF screen. orden has no accessor.
 */
package com.quarolor.cantoseucaristia;

public class Upload {

    private String orden;
    private String user_name;
    private String user_mensaje;
    private String mImageUrl;
    private String date;
    private String id_user;
    private String pdfUrl;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * setQuery(query, Upload.class) in MainActivity needs this constructor to create each object
     * before filling it.
     */
    public Upload() {
        //empty constructor needed
    }

    /**
     * mensaje must not be null, because trim() would throw. A message made only of whitespace is
     * stored as "".
     */
    public Upload(String mensaje, String mImageUrl,String date,String user_name,String id_user, String pdfUrl) {
        // Only blank text is replaced; a message such as " Ave " keeps its spaces.
        if (mensaje.trim().equals("")) {
            mensaje="";
        }

        this.user_mensaje = mensaje;
        this.mImageUrl = mImageUrl;
        this.date=date;
        this.user_name=user_name;
        this.id_user =id_user;
        this.pdfUrl=pdfUrl;
    }

    public String getMensaje() {
        return user_mensaje;
    }

    public void setMensaje(String mensaje) {
        this.user_mensaje = mensaje;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
