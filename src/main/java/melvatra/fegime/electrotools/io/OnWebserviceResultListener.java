/*
 * Receives one of three web service outcomes; only the OK callback carries an object.
 */
package melvatra.fegime.electrotools.io;

public interface OnWebserviceResultListener {

    public void webserviceOk(Object result);

    public void webserviceNotModified();

    public void webserviceFailed();
}
