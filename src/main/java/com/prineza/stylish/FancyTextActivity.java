/*
 * Turns the text passed under Splash.KEY_QUOTE_TEXT into restyled copies and shows them in a
 * ListView. One row is built per letter style by mapping each character through DataFancy's
 * stylish map. Then one row is added per decorative frame, with the text dropped into the frame's
 * placeholder. The final rows list feeds both the adapter and the click listener, so a tapped
 * position shares exactly the row shown there.
 */
package com.prineza.stylish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prineza.deeplifequotes.R;
import com.prineza.quotes.Splash;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the quote in each letter style of DataFancy and inside each of its decorative frames.
 * Tapping a row shares that row's text.
 */
public class FancyTextActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_text);

        String text = getIntent().getStringExtra(Splash.KEY_QUOTE_TEXT);

        final ArrayList<String> rows = new ArrayList<>();
        DataFancy data = DataFancy.getData();
        Map<String, List<String>> stylishMap = data.getStylishMap();
        // The style count comes from the variant list stored for "A"; every other mapped letter
        // needs at least that many variants, since variants.get(style) is indexed by it.
        int styles = stylishMap.get("A").size();
        for (int style = 0; style < styles; style++) {
            StringBuilder stylish = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char letter = text.charAt(i);
                // Letters are looked up upper-cased, so "a" and "A" share variants, and a
                // character with no entry is copied as is; for "Hi!" in style 0 with "!" unmapped,
                // the row is H's variant 0, then I's variant 0, then "!".
                List<String> variants = stylishMap.get(String.valueOf(Character.toUpperCase(letter)));
                stylish.append(variants == null ? String.valueOf(letter) : variants.get(style));
            }
            rows.add(stylish.toString());
        }
        for (String frame : data.getDecorativeTextArrayList()) {
            // Frame rows come after all style rows; String.replace swaps every "[ Text ]" in the
            // frame, and a frame without it is added unchanged.
            rows.add(frame.replace("[ Text ]", text));
        }

        ListView listView = findViewById(R.id.listViewFancy);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, rows.get(position));
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }
}
