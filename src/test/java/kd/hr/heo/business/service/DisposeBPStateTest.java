/*
 * Checks DisposeBPState.DisposeBPOperationType against two stored state rows: one of operation
 * type 1 that names a page, and one of type 2 that names a class by its full name. The bill passed
 * in points at its state through preenrollstatus. For a page state, the page is shown on the given
 * view with custom parameters and a close callback. For a class state, click is called on an
 * instance of the named class with an id and the view.
 */
package kd.hr.heo.business.service;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.StandInFormView;
import kd.bos.form.plugin.IFormPlugin;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** The configured action of a bill's current state opens a page or calls a class. */
class DisposeBPStateTest {

    /** The class a state of operation type 2 names. */
    public static class Clicker {
        /**
         * The fields are static so the test can read what the instance created by DisposeBPState
         * received; they keep their values for the rest of the run.
         */
        static Object clickedId;
        static IFormView clickedView;

        /**
         * The method is public and has this exact shape because it is reached by name from the
         * stored class name; it receives an id and the calling view.
         */
        public void click(Object id, IFormView view) {
            clickedId = id;
            clickedView = view;
        }
    }

    /**
     * The read selects preenrollstatus.preenrollstatusid, the reference path through which
     * DisposeBPState finds the bill's state.
     */
    private static DynamicObject billIn(long stateId) {
        long billId = save("heo_onbrdbill", "preenrollstatus", stateId);
        return new HRBaseServiceHelper("heo_onbrdbill").queryOne("id,preenrollstatus.preenrollstatusid", billId);
    }

    @Test
    void stateOpensItsPageOrCallsItsClass() throws Exception {
        long pageState = save("heo_preoebpstate", "preenrollstatusid", "1010", "operationtype", "1",
            "pagenumber", "heo_sendregisterinvite");
        long classState = save("heo_preoebpstate", "preenrollstatusid", "1020", "operationtype", "2",
            "method", Clicker.class.getName());
        IFormPlugin plugin = new IFormPlugin() {
        };

        StandInFormView view = new StandInFormView();
        DynamicObject bill = billIn(pageState);
        // Two row ids are passed so that selectedRowIds shows the list form. The flag true
        // together with a caption opens the page as a modal dialog.
        DisposeBPState.DisposeBPOperationType(bill, new Object[] {bill.getLong("id"), 9L}, plugin, view, true, "发送邀请");
        FormShowParameter shown = view.getLastShownForm();
        assertEquals("heo_sendregisterinvite", shown.getFormId());
        assertEquals("发送邀请", shown.getCaption());
        assertEquals(ShowType.Modal, shown.getOpenStyle().getShowType());
        assertEquals(bill.getLong("id"), shown.getCustomParam("person"));
        // person carries the bill's own id, while selectedRowIds is the selected ids written as a
        // bracketed list with no spaces, for example [12,9].
        assertEquals("[" + bill.getLong("id") + ",9]", shown.getCustomParam("selectedRowIds"));
        // The close callback points back at the given plug-in, with the page number as its action
        // id.
        assertSame(plugin, shown.getCloseCallBack().getPlugin());
        assertEquals("heo_sendregisterinvite", shown.getCloseCallBack().getActionId());

        StandInFormView tabView = new StandInFormView();
        // With false the page opens as a new main tab, and an empty caption leaves the caption
        // unset, so it reads back as null.
        DisposeBPState.DisposeBPOperationType(bill, new Object[] {bill.getLong("id")}, plugin, tabView, false, "");
        assertEquals(ShowType.MainNewTabPage, tabView.getLastShownForm().getOpenStyle().getShowType());
        assertNull(tabView.getLastShownForm().getCaption());

        StandInFormView clickView = new StandInFormView();
        DynamicObject clickBill = billIn(classState);
        // A null caption is accepted on the class path. The row id passed is 1, yet click receives
        // the bill's id written as a string.
        DisposeBPState.DisposeBPOperationType(clickBill, new Object[] {1L}, plugin, clickView, true, null);
        assertEquals(String.valueOf(clickBill.getLong("id")), Clicker.clickedId);
        assertSame(clickView, Clicker.clickedView);
        // When the state names a class, no form is shown.
        assertTrue(clickView.getShownForms().isEmpty());
    }
}
