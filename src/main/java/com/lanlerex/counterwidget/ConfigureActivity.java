/*
 * Configuration screen shown for a new counter widget. It reads the widget id from the launching
 * intent and lets the user pick a starting number, a background color and whether the down button
 * shows. It writes these to the "Counter" preferences under keys suffixed with the widget id.
 * After committing, it draws the widget through MyWidgetProvider.initWidget and returns RESULT_OK
 * with the same id; every other exit leaves the canceled result set at creation.
 */
package com.lanlerex.counterwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class ConfigureActivity extends Activity {

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; that id builds every
     * preference key and is echoed back in the result.
     */
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private View.OnClickListener cancelButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    private View.OnClickListener configOkButtonOnClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View view) {
            initWidget();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that back, the Cancel button and the early finish below all
        // report cancellation; only a successful initWidget replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.configure);

        Button btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(configOkButtonOnClickListener);

        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(cancelButtonOnClickListener);

        //keyboard does not show up automatically when activity appears
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        EditText txtNumber = findViewById(R.id.txtStartingNumber);
        // Allows a leading minus sign, so a negative starting number can be saved even though the
        // down button only decrements values above zero.
        txtNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Puts the cursor after any prefilled text instead of at its start.
        txtNumber.setSelection(txtNumber.getText().length());

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Without extras widgetId stays INVALID_APPWIDGET_ID, so that case ends in finish()
            // below as well.
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.example, menu);
        return true;
    }

    private void initWidget() {

        try {
            SharedPreferences.Editor editor = getSharedPreferences(
                    "Counter", MODE_PRIVATE).edit();
            TextView txtStartingNumber = findViewById(
                    R.id.txtStartingNumber);
            String startingNumberStr = String.valueOf(txtStartingNumber.getText());
            // Empty text, non-digits or a value beyond int range such as 3000000000 throw
            // NumberFormatException before anything is put into the editor, so nothing is stored
            // and the catch below runs.
            int startingNumber = Integer.valueOf(startingNumberStr);
            editor.putInt("counter" + widgetId, startingNumber);
            boolean showDecrementor = ((CheckBox) findViewById(R.id.checkShowDecrementor)).isChecked();
            editor.putBoolean("showDecrementor" + widgetId, showDecrementor);

            // Blue is both the first branch and the fallback when no radio button is checked.
            Color backgroundColor = Color.BLUE;
            if (((RadioButton) findViewById(R.id.radioBlue)).isChecked()) {
                backgroundColor = Color.BLUE;
            } else if (((RadioButton) findViewById(R.id.radioGray)).isChecked()) {
                backgroundColor = Color.GRAY;
            } else if (((RadioButton) findViewById(R.id.radioOrange)).isChecked()) {
                backgroundColor = Color.ORANGE;
            } else if (((RadioButton) findViewById(R.id.radioRed)).isChecked()) {
                backgroundColor = Color.RED;
            } else if (((RadioButton) findViewById(R.id.radioYellow)).isChecked()) {
                backgroundColor = Color.YELLOW;
            } else if (((RadioButton) findViewById(R.id.radioGreen)).isChecked()) {
                backgroundColor = Color.GREEN;
            } else if (((RadioButton) findViewById(R.id.radioPurple)).isChecked()) {
                backgroundColor = Color.PURPLE;
            } else if (((RadioButton) findViewById(R.id.radioWhite)).isChecked()) {
                backgroundColor = Color.WHITE;
            }

            editor.putString("background" + widgetId, backgroundColor.name());

            // commit() writes synchronously, so the values are stored before the widget is drawn
            // and any later onUpdate reads the same settings.
            editor.commit();

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // Draws the widget right away with the chosen values instead of waiting for a later
            // onUpdate.
            MyWidgetProvider.initWidget(widgetId, startingNumber, this,
                    appWidgetManager, backgroundColor, showDecrementor);

            Intent resultValue = new Intent();
            // The result carries the same widget id the activity was launched with.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);

            finish();
        } catch (NumberFormatException e) {
            // The activity stays open after the toast so the user can correct the number.
            Toast.makeText(ConfigureActivity.this, "Invalid number",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
