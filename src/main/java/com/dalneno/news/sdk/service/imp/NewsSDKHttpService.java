package com.dalneno.news.sdk.service.imp;

import com.dalneno.android.contentsdk.service.imp.NewsContentHttpService;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.parser.ResponseParser;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.news.sdk.data.LogEvent;
import com.dalneno.news.sdk.service.INewsSDKHttpService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSDKHttpService extends NewsContentHttpService implements INewsSDKHttpService {
    private NewSDKProtocolFactory protocolFactory;

    public NewsSDKHttpService(AMApplication parent, NewSDKProtocolFactory factory) {
        super(parent, factory);
        protocolFactory = factory;
    }

    @Override
    protected String getDefaultHostUrl() {
        return "https://news.example/";
    }

    /**
     * Sends all items in one UTF-8 body of the form {"items":[...]}. An empty list still sends an
     * empty array.
     */
    @Override
    public void submitLogEvents(List<LogEvent> items) throws ActionException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (LogEvent event : items) {
                jsonArray.put(event.toJson());
            }

            jsonObject.put("items", jsonArray);
            byte[] data = jsonObject.toString().getBytes("UTF-8");

            byte[] response = this.requestServiceResource(protocolFactory.submitLogEvents(data));
            new ResponseParser().parserJson(response);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ActionException(10, "http service submitLogger failed");
        }
    }

}
