/*
 * Home-screen widget that shows a random vocabulary entry and changes it about every 31 seconds.
 * onEnabled starts a repeating one-second alarm that broadcasts CLOCK_WIDGET_UPDATE, and onReceive
 * passes each broadcast to updateAppWidget for every placed widget. updateAppWidget counts ticks
 * and rebuilds the views, and ShowRow picks the word and loads Global's table when IsChangeView
 * asks for it. All counters are static, so every widget instance's update moves them forward.
 */
package com.callano.conversationleb;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

public class LearnWidget extends AppWidgetProvider 
{
    /**
     * Action of the one-second tick broadcast; onReceive ignores any other action after passing it
     * to the base class.
     */
    public static String CLOCK_WIDGET_UPDATE = "com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE";
    public static boolean IsChangeSummer;
    private static int IndexRefresh;
    private static int timerWord;
    private static boolean IsChangeView;
    /**
     * Row index of the word on screen, or -1 before the first pick.
     */
    private static int IndexWord=-1;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        if (CLOCK_WIDGET_UPDATE.equals(intent.getAction()))
        {
            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
            for (int appWidgetId : appWidgetIds)
            {
                updateAppWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }
 
    private PendingIntent createClockTickIntent(Context context) {
        Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
        // Same action and request code each time, so onDisabled's cancel matches the alarm set in
        // onEnabled.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createClockTickIntent(context));
    }
 
    @Override
    public void onEnabled(Context context) 
    {
        super.onEnabled(context);
        // Makes the first ShowRow call load the word table.
        IsChangeView=true;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
 
       Calendar calendar = Calendar.getInstance();
       calendar.setTimeInMillis(System.currentTimeMillis());
 
       // update after fix second
       calendar.add(Calendar.SECOND, 1);
       // RTC alarms do not wake the device, so ticks stop while it sleeps.
       alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 1000, createClockTickIntent(context));
   }
 
   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
   {
	   for (int appWidgetId : appWidgetIds)
       {
           updateAppWidget(context, appWidgetManager, appWidgetId);
       }    
   }
   
   public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
   {
       IndexRefresh++;// call 1 Sec.
       // Forces a refresh of the data after 120 ticks, or after 30 while no rows are loaded.
       if (IndexRefresh>120 || (Global.RowCount<=0 && IndexRefresh>30))
       {
	       IndexRefresh=0;
	       IsChangeView=true;
       }
       try
       {
	       RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_word);
	       // Each update replaces the whole widget, so it carries the click targets every time.
	       Intent configIntent = new Intent(context, MainApp.class);
	       // Tapping either text opens MainApp.
	       PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
	       views.setOnClickPendingIntent(R.id.textName, configPendingIntent);
	       views.setOnClickPendingIntent(R.id.textArabic, configPendingIntent);
	       ShowRow(context,views);
	       appWidgetManager.updateAppWidget(appWidgetId, views);
       }
       catch (Exception ex1)
       {

       }
	}

	/**
	 * The shown word changes once timerWord passes 30, that is every 31 ticks. Before that the
	 * views get the shown word again, since each update replaces the whole widget.
	 */
	public static void ShowRow(Context context,RemoteViews views)
	{
		try
		{
		    timerWord++;
		    // word time
		    if (timerWord>30)
		    {
			    timerWord = 0;
				// With no rows loaded, the old text stays; the refresh in updateAppWidget sets
				// IsChangeView after 30 ticks so the table gets loaded.
				if (Global.RowCount>0)
				{
					int nTest=Global.GetRandom();
					if (nTest>=0 && Global.Row[nTest]!=null)
					{
						IndexWord=nTest;
						views.setTextViewText(R.id.textName, Global.Row[nTest].Name);
						views.setTextViewText(R.id.textArabic, Global.Row[nTest].LatinName);
					}
					else
					{
						views.setTextViewText(R.id.textName,"Load....");
						// Resets the table so the next load in GetWordAll reads the files again.
						Global.RowCount=-1;
					}
				}
		    }
		    else if (IndexWord>=0 && IndexWord<Global.RowCount)
		    {
				views.setTextViewText(R.id.textName, Global.Row[IndexWord].Name);
				views.setTextViewText(R.id.textArabic, Global.Row[IndexWord].LatinName);
		    }
		}
		catch (Exception ex1)
		{
			// Any failure also asks for a reload on this same call through IsChangeView below.
			Global.RowCount=-1;
			IsChangeView=true;
			views.setTextViewText(R.id.textName,"Load...");
		}
		try
		{
			// Loading runs after the views are filled, so a freshly loaded table shows its first
			// word only when timerWord next passes 30.
			if (IsChangeView)
			{
				Global.GetWordAll(context);
				IsChangeView=false;
			}
		}
		catch (Exception ex1)
		{
			views.setTextViewText(R.id.textName,"Load.....");
		}
	}
}
