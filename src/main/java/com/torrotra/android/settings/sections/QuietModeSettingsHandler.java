/*
 * Connects a global quiet mode switch and a scheduled quiet mode switch to a QuietModeManager,
 * which the handler creates, subscribes to and loads on construction. Switch changes go through
 * persistence callbacks into the manager. Turning the schedule on opens a range time picker, and
 * its result becomes the new schedule in onTimeSet. Every manager result callback except load
 * failure calls syncPreferenceStates, which pushes the manager's state back onto the switches and
 * notifies the update listener. The preference fields and the listener are used without null
 * checks, so onSetupPreferences and setSettingsUpdateListener have to run before any manager
 * callback, onUpdateLayout or switch change.
 */
package com.torrotra.android.settings.sections;

import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.quietmode.QuietModeManager;
import com.torrotra.android.quietmode.QuietModeSchedule;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.modules.settings.CustomPersistencePreferences;
import com.torrotra.modules.settings.CustomSwitchPreference;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.base.BaseDateTime;

/**
 * Handle quiet mode settings.
 */
public class QuietModeSettingsHandler
    implements ISettingsHandler,
               TimePickerDialog.OnTimeSetListener,
               QuietModeManager.Listener {

  /**
   * Told whenever quiet mode or its schedule may have changed, so the owner can refresh what it
   * shows.
   */
  public interface IQuietModeListener {
    void onQuietModeSettingsUpdated();
  }

  public CustomSwitchPreference quietModePreference;
  public CustomSwitchPreference quietModeScheduledPreference;
  /**
   * The fragment is held weakly because the manager keeps this handler as a listener until
   * onDestroy. onUpdateLayout skips the top summary once the fragment has been cleared.
   */
  public WeakReference<SettingsFragment> fragmentRef;
  public QuietModeManager quietModeManager;

  public IQuietModeListener settingsUpdateListener;

  public QuietModeSettingsHandler() {
    quietModeManager = new QuietModeManager();
    // Registers before loading so the load result reaches onQuietModeLoaded.
    quietModeManager.addListener(this);
    quietModeManager.loadQuietMode();
  }

  public final void syncPreferenceStates() {
    boolean isQuietModeEnabled = quietModeManager.isQuietModeEnabled();
    // Only a switch that disagrees with the manager is changed. It is marked to skip persistence
    // first, so the manager's own value is not saved back as if the user had changed it.
    if (quietModePreference.isChecked() != isQuietModeEnabled) {
      quietModePreference.setPreventPersistenceForNextChange(true);
      quietModePreference.setChecked(isQuietModeEnabled);
    }
    boolean isQuietModeScheduled = quietModeManager.isQuietModeScheduled();
    if (quietModeScheduledPreference.isChecked() != isQuietModeScheduled) {
      quietModeScheduledPreference.setPreventPersistenceForNextChange(true);
      quietModeScheduledPreference.setChecked(isQuietModeScheduled);
    }
    // The listener is notified even when neither switch changed.
    settingsUpdateListener.onQuietModeSettingsUpdated();
  }

  /**
   * This method will generate a summary about the quiet mode.
   */
  public String getTopLabelSummary() {
    String topLabelSummary = "";
    // The summary stays empty while quiet mode is off. It reads "currently off" when the schedule
    // switch is off or no schedule is stored, and otherwise depends on whether now falls inside
    // the schedule.
    if (quietModePreference.isChecked()) {
      if (!quietModeScheduledPreference.isChecked()) {
        topLabelSummary = quietModeScheduledPreference.getContext().getString(
            R.string.str_quietmode_schedule_are_currently_off);
      } else {
        QuietModeSchedule quietModeSchedule = quietModeManager.getQuietModeSchedule();
        if (quietModeSchedule == null) {
          topLabelSummary = quietModeScheduledPreference.getContext().getString(
              R.string.str_quietmode_schedule_are_currently_off);
        } else {
          // Inside the schedule, the text names the schedule's end time. Outside it, the text
          // names the start time.
          if (quietModeSchedule.isDateInSchedule(new Date())) {
            topLabelSummary = quietModeScheduledPreference.getContext().getString(
                R.string.str_quietmode_schedule_off_until,
                TimeHelper.formattedTime(quietModeSchedule.getEnd()));
          } else {
            topLabelSummary = quietModeScheduledPreference.getContext().getString(
                R.string.str_quietmode_schedule_will_turn_off_at,
                TimeHelper.formattedTime(quietModeSchedule.getStart()));
          }
        }
      }
    }
    return topLabelSummary;
  }

  @Override
  public void onDestroy() {
    // Unsubscribes so the manager stops calling into this handler after the screen is destroyed.
    quietModeManager.removeListener(this);
  }

  @Override
  public void onPause() { }

  @Override
  public void onQuietModeDisabled() {
    syncPreferenceStates();
  }

  @Override
  public void onQuietModeDisableFailed() {
    // A failure still resyncs, which puts the switch back to the manager's unchanged state after
    // the error toast.
    ToastUtils.showToast(BaseApp.getContext(), R.string.str_generic_error, Toast.LENGTH_SHORT);
    syncPreferenceStates();
  }

  @Override
  public void onQuietModeLoaded(@Nullable QuietModeSchedule quietModeSchedule,
                                @Nullable String source) {
    syncPreferenceStates();
  }

  @Override
  public void onQuietModeLoadFailed() {
  }

  @Override
  public void onQuietModeUpdated(@Nullable QuietModeSchedule quietModeSchedule,
                                 @Nullable String source) {
    syncPreferenceStates();
  }

  @Override
  public void onQuietModeUpdateFailed() {
    ToastUtils.showToast(BaseApp.getContext(), R.string.str_generic_error, Toast.LENGTH_SHORT);
    syncPreferenceStates();
  }

  @Override
  public void onSetupPreferences(@NonNull SettingsFragment fragment) {
    fragmentRef = new WeakReference<>(fragment);

    final Activity activity = fragment.getActivity();

    // Set up global quiet mode preference
    quietModePreference = (CustomSwitchPreference) fragment.findPreference(
        R.string.str_settings_pref_quiet_mode);
    // Same pattern as the schedule switch below: the manager, not stored preference data, is the
    // source of the checked state.
    quietModePreference.setPreventPersistenceForNextChange(true);
    quietModePreference.setPersistenceCallback(new CustomPersistencePreferences.Callback() {
      @Override
      public boolean getCurrentValue() {
        return quietModeManager.isQuietModeEnabled();
      }

      @Override
      public void saveNewValue(boolean newValue) {
        // The manager applies the change. Its outcome comes back through the listener callbacks
        // above, which resync the switch on success or failure.
        if (newValue) {
          quietModeManager.enableQuietMode();
        } else {
          quietModeManager.disableQuietMode();
        }
        // The listener is called right away, before the manager reports its result.
        settingsUpdateListener.onQuietModeSettingsUpdated();
      }
    });

    // Set up scheduled quiet mode preference
    quietModeScheduledPreference =
        (CustomSwitchPreference) fragment.findPreference(
            R.string.str_settings_pref_quiet_mode_scheduled);
    quietModeScheduledPreference.setPreventPersistenceForNextChange(true);
    quietModeScheduledPreference.setPersistenceCallback(
        new CustomPersistencePreferences.Callback() {
          @Override
          public boolean getCurrentValue() {
            return quietModeManager.isQuietModeScheduled();
          }

          @Override
          public void saveNewValue(boolean newValue) {
            // Turning the schedule on stores nothing yet; the schedule is saved only when
            // onTimeSet receives the picked range. If the picker is dismissed,
            // QuietModeDismissListener resyncs the switch to the manager's scheduled state.
            if (newValue) {
              Calendar calendar = Calendar.getInstance();
              TimePickerDialog timePickerDialog;
              QuietModeSchedule quietModeSchedule = quietModeManager.getQuietModeSchedule();
              if (quietModeSchedule != null) {
                // QuietModeSchedule is set. Use the start time and end time from it.
                calendar.setTimeInMillis(quietModeSchedule.getStart());
                int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = calendar.get(Calendar.MINUTE);
                calendar.setTimeInMillis(quietModeSchedule.getEnd());
                int endHour = calendar.get(Calendar.HOUR_OF_DAY);
                int endMinute = calendar.get(Calendar.MINUTE);
                boolean is24HoursMode = DateFormat.is24HourFormat(activity);
                timePickerDialog = new TimePickerDialog();
                timePickerDialog.initialize(QuietModeSettingsHandler.this,
                    startHour, startMinute, endHour, endMinute, is24HoursMode);
              } else {
                // QuietModeSchedule is not set yet. Use current time as default.
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                boolean is24HoursMode = DateFormat.is24HourFormat(activity);
                timePickerDialog = new TimePickerDialog();
                timePickerDialog.initialize(QuietModeSettingsHandler.this,
                    currentHour, currentMinute,
                    currentHour, currentMinute,
                    is24HoursMode);
              }
              // Setting "From" and "To" text and apply to TimePickerDialog
              String fromString = quietModeScheduledPreference.getContext().getString(
                  R.string.str_quietmode_dialog_title_from);
              String toString = quietModeScheduledPreference.getContext().getString(
                  R.string.str_quietmode_dialog_title_to);
              timePickerDialog.setStartTitle(fromString);
              timePickerDialog.setEndTitle(toString);
              timePickerDialog.setOnDismissListener(new QuietModeDismissListener(QuietModeSettingsHandler.this));
              // The picker is dismissed when the activity pauses rather than kept open.
              timePickerDialog.dismissOnPause(true);
              // Uses the activity captured when the preferences were set up.
              timePickerDialog.show(activity.getFragmentManager(), null);
            } else {
              // Turning the schedule off is passed straight to the manager.
              quietModeManager.disableQuietModeSchedule();
            }
            settingsUpdateListener.onQuietModeSettingsUpdated();
          }
        });
  }

  @Override
  public void onTimeSet(RadialPickerLayout radialPickerLayout,
                        int hourOfDayStart,
                        int minuteStart,
                        int hourOfDayEnd,
                        int minuteEnd) {
    // Get current date (day, month, year) with 00:00 time.
    BaseDateTime startOfDay = new DateTime().withTimeAtStartOfDay();
    // Both times are today's midnight plus the picked hours and minutes. For example, 22:30 gives
    // midnight + 22 h + 30 min = midnight + 81,000,000 ms. An end earlier than the start, such as
    // 22:00 to 07:00, yields an endTime below startTime, which is passed on unchanged.
    long startTime = startOfDay.getMillis();
    startTime += Hours.hours(hourOfDayStart).toStandardDuration().getMillis();
    startTime += Minutes.minutes(minuteStart).toStandardDuration().getMillis();
    long endTime = startOfDay.getMillis();
    endTime += Hours.hours(hourOfDayEnd).toStandardDuration().getMillis();
    endTime += Minutes.minutes(minuteEnd).toStandardDuration().getMillis();
    QuietModeSchedule quietModeSchedule = new QuietModeSchedule(startTime, endTime);
    // The new schedule is saved through the manager, whose update callback then resyncs the
    // switches.
    quietModeManager.updateQuietModeSchedule(quietModeSchedule);
    settingsUpdateListener.onQuietModeSettingsUpdated();
  }

  @Override
  public void onUpdateLayout() {
    QuietModeSchedule quietModeSchedule = quietModeManager.getQuietModeSchedule();
    if (quietModeSchedule != null) {
      String startTimeStr = TimeHelper.formattedTime(quietModeSchedule.getStart());
      String endTimeStr = TimeHelper.formattedTime(quietModeSchedule.getEnd());
      quietModeScheduledPreference.setSummaryOn(quietModeScheduledPreference.getContext().getString(
          R.string.str_quietmode_schedule_summary_on_from_to, startTimeStr, endTimeStr));
    } else {
      quietModeScheduledPreference.setSummaryOn(
          R.string.str_quietmode_schedule_title_schedule_do_not_disturb);
    }
    // The schedule switch is shown only while the global quiet mode switch is checked.
    quietModeScheduledPreference.setVisible(quietModePreference.isChecked());
    SettingsFragment fragment = fragmentRef.get();
    // The top summary is pushed only while the fragment still exists and is resumed.
    if (fragment != null && fragment.isResumed()) {
      fragment.updateSummary(getTopLabelSummary());
    }
    // When the manager disallows changes, both switches are disabled together.
    boolean changeAllowed = quietModeManager.isChangeAllowed();
    quietModePreference.setEnabled(changeAllowed);
    quietModeScheduledPreference.setEnabled(changeAllowed);;
  }

  public void setSettingsUpdateListener(IQuietModeListener settingsUpdateListener) {
    this.settingsUpdateListener = settingsUpdateListener;
  }
}
