// Stand-in of the host platform (not the real SDK): how a form is opened.
package kd.bos.form;

public enum ShowType {
    /** A modal dialog over the current page. */
    Modal,
    /** A new tab of the main page. */
    MainNewTabPage
}
