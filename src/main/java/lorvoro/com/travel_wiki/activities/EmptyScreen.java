/*
 * Shows a placeholder screen whose image, texts and main button depend on the keyPage extra, and
 * turns that button into the next step for each case. For "Internet" it offers a retry that
 * restarts SplashScreen once a connection is found, plus a way into OfflineActivity. For "Other"
 * it returns to MainActivity. For "Trip" and "Expend" it opens a dialog that collects a date or a
 * name, then starts AddTripActivity or AddExpenditureActivity. The trip dialog shares tripDate and
 * the picker fields with its date picker callback, and checks tripDate before creating the trip
 * row in PlaceDatabase.
 */
package lorvoro.com.travel_wiki.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

public class EmptyScreen extends Activity {

    /**
     * Year, month (zero-based, as Calendar gives it) and day used only to preset the date picker
     * to today; refreshed on every tap of the date button.
     */
    private int mYear, mMonth, mDay;
    /**
     * Both defaults are replaced or used later: page is overwritten from the intent in onCreate,
     * and tripDate is emptied each time the create-trip dialog opens and stays empty until a date
     * is picked, which the create-trip check relies on.
     */
    String page = "Other", tripDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.empty_list);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
        Button backButton = findViewById(R.id.backButton);
        Button offlineButton = findViewById(R.id.offlineButton);

        TextView emptyTag = findViewById(R.id.emptyTag);
        TextView emptyText = findViewById(R.id.emptyText);

        Intent intent = getIntent();
        // The launching intent must carry keyPage; a missing extra leaves page null and the equals
        // checks below throw. A value other than the four handled ones keeps the layout's default
        // button with no click listener.
        page = intent.getStringExtra("keyPage");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Hidden by default, so only the Internet case, which shows it again below, offers the
        // offline route.
        offlineButton.setVisibility(View.GONE);

        if (page.equals("Internet")) {
            offlineButton.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.empty_list)).setImageResource(R.drawable.ic_wifi);
            backButton.setText(getString(R.string.try_again));
            emptyTag.setText(getString(R.string.whoops));
            emptyText.setText(R.string.no_internet);
            backButton.setOnClickListener(v -> {
                // When no connection is found the tap does nothing and the screen stays, so the
                // user can try again.
                if (Config.isConnectionAvailable(getApplicationContext())) {
                    Intent main = new Intent(EmptyScreen.this, SplashScreen.class);
                    // Clearing the task makes SplashScreen the new root, so Back cannot return to
                    // this empty screen; it loads what is missing and opens the home.
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            });
            // Opens OfflineActivity as the new root of the task, the same way the retry path
            // replaces this screen.
            offlineButton.setOnClickListener(v -> {
                Intent main = new Intent(EmptyScreen.this, OfflineActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(main);
                finish();
            });
        } else {
            ((ImageView) findViewById(R.id.empty_list)).setImageResource(R.drawable.empty_list);
            if (page.equals("Other")) {
                backButton.setOnClickListener(v -> {
                    // Returns to MainActivity as a fresh task root; the button keeps the layout's
                    // own label in this case.
                    Intent main = new Intent(EmptyScreen.this, MainActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                });
            } else if (page.equals("Trip")) {
                backButton.setText(getString(R.string.createTrip));
                backButton.setOnClickListener(v -> loadCreateTripDialog());
            } else if (page.equals("Expend")) {
                backButton.setText(getString(R.string.createExpenditure));
                backButton.setOnClickListener(v -> getNameDialog());
            }
        }
    }

    /**
     * Asks for an expenditure name and, when it is not empty, starts AddExpenditureActivity with
     * it as the expName extra.
     */
    private void getNameDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.create_exp, viewGroup, false);
        final EditText expName = dialogView.findViewById(R.id.exp_name);

        dialog.setView(dialogView)
                .setNegativeButton("Cancel", (dialog1, which) -> {
                })
                .setPositiveButton("Create Expenditure", (dialog1, which) -> {
                    // Only an exactly empty string is rejected; a name made of spaces passes. The
                    // input dialog closes on either path, so a second alert explains the error and
                    // the user must tap the button again.
                    if (expName.getText().toString().equals("")) {
                        expName.setError("Name should not be blank");
                        new AlertDialog.Builder((EmptyScreen.this)).setTitle("Name Expenditure").setMessage("Please provide name before move forward").setPositiveButton("OK", (dialog11, which1) -> {
                        }).create().show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AddExpenditureActivity.class);
                        Bundle bundle = new Bundle();

                        intent.putExtra("expName", expName.getText().toString());
                        // NEW_TASK and CLEAR_TOP are set, but this screen is not finished, so it
                        // stays below the new activity, unlike on the retry and Other paths.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
        dialog.create().show();
    }

    /**
     * Builds the create-trip dialog. A button opens a date picker that writes tripDate and the
     * text field, and the Create Trip button turns that date into a stored trip before opening
     * AddTripActivity.
     */
    private void loadCreateTripDialog() {
        tripDate = "";
        // Opened here and captured by the positive-button lambda, which is its only user in this
        // method.
        PlaceDatabase placeDatabase = new PlaceDatabase(getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.show_date, viewGroup, false);
        Button btnTime = dialogView.findViewById(R.id.btn_time);
        EditText txtTime = dialogView.findViewById(R.id.in_time);

        btnTime.setOnClickListener(v -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // Presets the picker to today; Calendar.MONTH is zero-based, which matches what
            // DatePickerDialog expects.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(EmptyScreen.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // monthOfYear is zero-based, so one is added, and no zero padding is
                        // applied: picking day 5 of the third month gives 5-3-<year>, which the
                        // dd-MM-yyyy parser below still accepts.
                        tripDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        txtTime.setText(tripDate);
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        builder.setView(dialogView)
                .setNegativeButton("Cancel", (dialog, which) -> {

                })
                .setPositiveButton("Create Trip", (dialog, which) -> {
                    // tripDate was emptied when this dialog opened, so only a date picked in it
                    // counts as filled in here.
                    if (tripDate.equals("")) {
                        txtTime.setError("Date should not be blank");
                        new AlertDialog.Builder((EmptyScreen.this)).setTitle("Plan Trip").setMessage("Please choose date before move forward").setPositiveButton("OK", (dialog1, which1) -> {
                        }).create().show();
                    } else {
                        // The trip name is derived from the picked date string by
                        // Config.getTripName.
                        String tripName = Config.getTripName(tripDate, getApplicationContext());
                        try {
                            SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
                            // Display form used both for the stored row and for the extra: a
                            // weekday, a three-letter month and a two-digit day such as 05, with
                            // names following the device's default locale.
                            SimpleDateFormat myFormat = new SimpleDateFormat("E, MMM dd yyyy");

                            Date newDate = fromUser.parse(tripDate);
                            // The row is written first, then AddTripActivity receives the same
                            // name and formatted date.
                            placeDatabase.createTrip(tripName, myFormat.format(newDate), "", "");

                            Intent tripAdd = new Intent(EmptyScreen.this, AddTripActivity.class);
                            tripAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();

                            tripAdd.putExtra("keyTripName", tripName);
                            // Extra keys are case-sensitive, so the reader must ask for
                            // KeyTripDate with a capital K, unlike keyTripName.
                            tripAdd.putExtra("KeyTripDate", myFormat.format(newDate));

                            tripAdd.putExtras(bundle);
                            startActivity(tripAdd);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.create().show();
    }

}
