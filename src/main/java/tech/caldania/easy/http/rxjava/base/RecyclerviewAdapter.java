/*
 * RecyclerView adapter that inflates one layout for every row and leaves view lookup and binding
 * to an InitView callback. When a holder is created, the callback fills idlist with view ids, and
 * each id is looked up once with findViewById into that holder's map. On bind, the callback
 * receives this map and the item at the position, so it can fill the views without writing a
 * holder subclass.
 */
package tech.caldania.easy.http.rxjava.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List data;
    private int id;
    private InitView linster;
    /**
     * One list shared by all holders and never cleared. Ids added again on later init calls repeat
     * in it, but they land on the same map keys.
     */
    private List<Integer> idlist=new ArrayList<>();



    public RecyclerviewAdapter(Context context, List data, int id, InitView linster) {
        this.context = context;
        this.data = data;
        this.id = id;
        this.linster = linster;
    }


    @Override
    public RecyclerviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(id, parent, false);
        // The anonymous subclass gives the holder access to linster and idlist for the lookup.
        ViewHolder holder = new ViewHolder(v) {
            @Override
            public void init_Holder(Map map, View v) {
                linster.init(idlist);
                //绑定id
                if (idlist!=null){
                    for (int i = 0; i <idlist.size() ; i++) {
                        map.put(idlist.get(i),v.findViewById(idlist.get(i)));
                    }
                }
            }
        };

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerviewAdapter.ViewHolder holder, int position) {
            // The item is passed untyped, as the raw List and InitView allow.
            linster.handleEvents(holder.map,data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        private Map map = new HashMap();

        ViewHolder(View v) {
            super(v);
            // Runs from the constructor after the map field is set, so the map is filled before
            // onCreateViewHolder returns.
            init_Holder(map, v);

        }
        public abstract void init_Holder(Map map, View v);
    }

    /**
     * init supplies the view ids a row needs, and handleEvents binds one item using the id-to-view
     * map.
     */
    public interface InitView<I>{
        void init(List idList);
        void handleEvents(Map map,I data);
    }

}
