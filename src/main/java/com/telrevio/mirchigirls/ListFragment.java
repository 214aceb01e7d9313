/*
 * Fetches the profile list through Retrofit and shows it with GirlsAdapter in a vertical
 * RecyclerView. onCreateView creates the shared list, the adapter and the API service before the
 * first fetchGirls call, and the callbacks depend on all three. Each successful response replaces
 * the list's contents with the items of its "girls" array as JSONObject instances, which
 * GirlsAdapter reparses from their string form.
 */
package com.telrevio.mirchigirls;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telrevio.mirchigirls.Retro.GirlsApi;
import com.telrevio.mirchigirls.Retro.RetrofitClient;
import com.onsport.blizkhan.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFragment extends Fragment {
    ArrayList<Object> girls;
    RecyclerView recyclerView;
    GirlsAdapter adapter;
    GirlsApi apiService;

    // Retries until the list is received successfully
    private void fetchGirls() {
        // The raw Callback type leaves response.body() typed as Object, which is then serialised
        // by Gson below.
        apiService.fetchGirls().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response  response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into JSON text with Gson and reparsed; it must
                        // be an object with a "girls" array, otherwise the JSONException is
                        // toasted while the fragment is attached.
                        JSONArray array=new JSONObject(new Gson().toJson(response.body())).getJSONArray("girls");
                        // Clearing only after getJSONArray succeeds keeps the old list when the
                        // body has no valid "girls" array.
                        girls.clear();
                        for (int i = 0; i < array.length(); i++) {
                            girls.add(array.getJSONObject(i));
                            Log.d("ListActivity", "onResponse: "+girls.size());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getContext() != null) {
                            Toast.makeText(getContext(),""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }else {
                    // A non-2xx response issues the same request again at once, with no delay or
                    // limit; onFailure does the same for network errors.
                    fetchGirls();
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                fetchGirls();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootview=inflater.inflate(R.layout.activity_list,container,false);
        // Created anew each time the view is built, so a rebuilt view starts empty and fetches
        // again.
        girls=new ArrayList<>();
        recyclerView=rootview.findViewById(R.id.recyclerView);
        apiService= RetrofitClient.buildRetrofit().create(GirlsApi.class);
        adapter = new GirlsAdapter(girls,getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        fetchGirls();
        return rootview;

    }
}
