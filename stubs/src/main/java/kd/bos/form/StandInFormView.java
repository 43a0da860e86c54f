// Stand-in of the host platform (not the real SDK): a small working open form for tests and hosts.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

/**
 * An in-memory form: controls and visibility by key, model values in a map, the forms it opened,
 * its page id and page cache.
 */
public class StandInFormView implements IFormView {
    private final String pageId;
    private FormShowParameter formShowParameter = new FormShowParameter();
    private final Map<String, Control> controls = new HashMap<>();
    private final Map<String, Boolean> visibility = new HashMap<>();
    private final Model model = new Model();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final PageCache pageCache = new PageCache();

    /** A view with a fresh random page id. */
    public StandInFormView() {
        this(UUID.randomUUID().toString().replace("-", ""));
    }

    public StandInFormView(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    public void setFormShowParameter(FormShowParameter formShowParameter) {
        this.formShowParameter = formShowParameter;
    }

    /** Puts a control on the form under its key; returns it. */
    public <C extends Control> C addControl(C control) {
        controls.put(control.getKey(), control);
        return control;
    }

    @Override
    public Control getControl(String key) {
        return controls.get(key);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            visibility.put(key, visible);
        }
    }

    /** The visibility last set for this key, or null when it was never set. */
    public Boolean getVisible(String key) {
        return visibility.get(key);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    /** The forms opened from this view, oldest first. */
    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    /** The form opened last, or null. */
    public FormShowParameter getLastShownForm() {
        return shownForms.isEmpty() ? null : shownForms.get(shownForms.size() - 1);
    }

    public IPageCache getPageCache() {
        return pageCache;
    }

    /** The form's field values by key, as the host fills them from what the user types. */
    public static class Model implements IDataModel {
        private final Map<String, Object> values = new HashMap<>();

        @Override
        public Object getValue(String key) {
            return values.get(key);
        }

        /** Fills field {@code key} of the form, as the user's input would. */
        public void setValue(String key, Object value) {
            values.put(key, value);
        }
    }

    private static class PageCache implements IPageCache {
        private final Map<String, String> values = new HashMap<>();

        @Override
        public void put(String key, String value) {
            values.put(key, value);
        }

        @Override
        public String get(String key) {
            return values.get(key);
        }
    }
}
