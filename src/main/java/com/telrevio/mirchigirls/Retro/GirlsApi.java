package com.telrevio.mirchigirls.Retro;

import f.w.k;

public interface GirlsApi {

    @k("getGirls")
    f.b_2<Object> fetchGirls();
}
