/*
 * Lists the conversation groups of the current build and opens the one chosen. The rows come from
 * the raw resource named by TypeApp.GroupFile, so TypeApp.StartTypeApp must already have run.
 * Tapping a row hands its Global.TRow to Words through the static Words.Part, and only then starts
 * Words.
 */
package com.callano.conversationleb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbBaseActivity;
import com.dalvevex.arbactivity.ArbCompatActivity;

public class Parts extends ArbBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.parts);

		try {

			((TextView) findViewById(R.id.textTitle))
					.setText(R.string.arb_conversations);
			((TextView) findViewById(R.id.textTitle))
					.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

			((ImageView) findViewById(R.id.imageMenu))
					.setOnClickListener(new close_click());

			ListView listParts = (ListView) findViewById(R.id.listParts);

			// getIdentifier finds the raw file by its name at run time and returns 0 when no
			// resource has that name.
			int resID = getResources().getIdentifier(TypeApp.GroupFile, "raw",
					getApplicationInfo().packageName);
			final AdapterParts adapter = new AdapterParts(this, "", resID);

			listParts.setAdapter(adapter);
			listParts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {

					// The tapped position picks the row straight from adapter.rows.
					ShowWord(adapter.rows[position]);
				}
			});

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}

	}

	public void ShowWord(Global.TRow row) {

		try {

			// Part is static and Words reads it in its onCreate, so it must be set before
			// startActivity.
			Words.Part = row;
			startActivity(new Intent(this, Words.class));

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	@Override
	public void finish() {

		super.finish();

	}

	// ######################################
	// ########### Inner clicker ############
	// ######################################

	public class close_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
