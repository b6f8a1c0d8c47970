/*
 * A Service creates the MobState objects listed in the application's states XML resource when it
 * is created. It hands every start intent that carries an action to each of them in resource
 * order, and releases them all on destroy. Each state is handled in its own try block, so one
 * failing state does not stop the others.
 */
package com.dalneno.base.android.mob;

import android.app.Service;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.IBinder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class MobStateService extends Service {

    /**
     * Filled once by onCreate, in resource order.
     */
    private ArrayList<MobState> states = new ArrayList<MobState>();

    /**
     * For each state tag with key and name, name must be a fully qualified class with a public
     * constructor taking AMApplication; key only has to be present. The first failure aborts
     * loading, but states already added are kept because onCreate catches the exception.
     */
    private void loadStates() throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        if (AMApplication.getInstance().getStatesResId() != 0) {
            XmlResourceParser xmlRes = getResources().getXml(AMApplication.getInstance().getStatesResId());
            try {
                int eventType = xmlRes.getEventType();
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    if (eventType == XmlResourceParser.START_TAG && xmlRes.getName().equals("state")) {
                        String key = xmlRes.getAttributeValue(null, "key");
                        String name = xmlRes.getAttributeValue(null, "name");
                        if (key != null && name != null) {
                            Class<?> cl = Class.forName(name);
                            MobState state = (MobState) cl.getConstructor(AMApplication.class).newInstance(AMApplication.getInstance());
                            states.add(state);
                        }
                    }
                    eventType = xmlRes.next();
                }
            } finally {
                xmlRes.close();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start requests.
        return null;
    }

    @Override
    public void onCreate() {
        try {
            loadStates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        for (MobState state : states) {
            try {
                state.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Intents without an action are ignored; the default onStartCommand routes each start
        // request here.
        if (intent != null && intent.getAction() != null) {
            for (MobState state : states) {
                try {
                    state.handle(intent, startId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
