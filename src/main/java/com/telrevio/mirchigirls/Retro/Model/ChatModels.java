/*
 * Plain data holder for a chat message's name, msg and id; the public no-argument constructor and
 * @Keep let reflection-based mappers create and fill it after code shrinking.
 */
package com.telrevio.mirchigirls.Retro.Model;

import androidx.annotation.Keep;

@Keep
public class ChatModels {
    @Keep
    public String name, msg, id;

    @Keep
    public ChatModels(){}
    @Keep
    public ChatModels(String name, String msg, String id){
        this.name = name;
        this.msg = msg;
        this.id = id;
    }
    @Keep
    public String getId() {
        return id;
    }
    @Keep
    public String getMsg() {
        return msg;
    }
    @Keep
    public String getName() {
        return name;
    }
}
