package com.telrevio.mirchigirls.Retro;

import f.s;

public class RetrofitClient {
    public static s retrofit;

    public static s buildRetrofit(){
         retrofit = new s.b_2()
                .a("http://app-server.example/api/")
                .a(f.v.a.a_2.a())
                .a();
         return retrofit;
    }
}
