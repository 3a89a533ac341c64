// Stand-in for the business platform (the host).
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;

public class BasedataEdit extends Control {

    private final String baseEntity;
    private final List<BeforeF7SelectListener> listeners = new ArrayList<>();

    /** A basedata field whose F7 list shows rows of baseEntity. */
    public BasedataEdit(String key, String baseEntity) {
        super(key);
        this.baseEntity = baseEntity;
    }

    public String getBaseEntity() {
        return baseEntity;
    }

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
        listeners.add(listener);
    }

    /** The user's click on the field: every listener sees the one event before the list opens. */
    public BeforeF7SelectEvent click() {
        BeforeF7SelectEvent event = new BeforeF7SelectEvent(this);
        listeners.forEach(listener -> listener.beforeF7Select(event));
        return event;
    }
}
