// Stand-in for JDAddressSelector's bottom dialog (not served here; the app only calls it by its
// obfuscated names): lists the provider's provinces, then the cities of the picked one, then
// counties and towns; after the town (or at a level with no names) the listener gets the
// address and the dialog closes. The line above the list shows the path picked so far.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.AddressDetailModel;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends Dialog {

    private final AddressProvider provider;
    private final List<String> picked = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final TextView path;
    private final ArrayAdapter<String> adapter;
    private f listener;

    public a_2(Context context, AddressProvider provider) {
        super(context);
        this.provider = provider;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(context);
        root.addView(path);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked.add(names.get(position));
                next();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        next();
    }

    public void a(f listener) {
        this.listener = listener;
    }

    private void next() {
        path.setText(android.text.TextUtils.join(" ", picked));
        if (picked.size() == 4) {
            done();
            return;
        }
        final int level = picked.size();
        provider.provide(level, new ArrayList<>(picked), new AddressProvider.Receiver() {
            @Override
            public void send(List<String> areas) {
                if (level != picked.size()) {
                    return;
                }
                if (areas == null || areas.isEmpty()) {
                    if (level > 0) {
                        done();
                    }
                    return;
                }
                names.clear();
                names.addAll(areas);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void done() {
        while (picked.size() < 4) {
            picked.add("");
        }
        if (listener != null) {
            listener.a(new AddressDetailModel(picked.get(0), picked.get(1), picked.get(2), picked.get(3)));
        }
        dismiss();
    }
}
