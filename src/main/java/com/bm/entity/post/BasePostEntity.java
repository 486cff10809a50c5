/*
 * Turns a subclass's fields into a request map by round-tripping the object through Gson JSON.
 */
package com.bm.entity.post;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.HashMap;

public class BasePostEntity implements Serializable
{
    /**
     * 实体对象转换成Map
     */
    public HashMap<String, String> toMap()
    {
        Gson gson = new GsonBuilder().create();
        // A default Gson skips null fields, so unset fields are absent from the returned map.
        return gson.fromJson(gson.toJson(this), HashMap.class);
    }
}
