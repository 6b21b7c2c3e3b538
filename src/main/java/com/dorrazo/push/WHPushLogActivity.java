/*
 * Screen for reviewing push log files: the options menu opens a multi-choice dialog of log files
 * and a provider dialog, and the chosen files are parsed off the main thread by LoadLogTask into
 * LogItem rows. readLogFile splits each file into one header item, holding every line before the
 * first "LogContent" marker, followed by one item per later line, each tagged with the last
 * "TIME[" line seen and a push event type. The task then counts event types and distinct providers
 * into summaryBuilder, and onPostExecute binds the rows to the list and shows the summary.
 * selectedDates, providerIndex and loading are fields shared with the listener classes that drive
 * the dialogs.
 */
package com.dorrazo.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.push.d.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WHPushLogActivity extends Activity
{

	/**
	 * Starts empty rather than null, so the first log dialog has nothing pre-checked and the
	 * summary's day count reads 0 until a selection is made.
	 */
	String[] selectedDates = {};

	private TextView summaryText = null;
	private ListView logListView = null;
	LogAdapter logAdapter = null;
	private StringBuilder summaryBuilder = new StringBuilder();

	Menu optionsMenu = null;

	/**
	 * The provider dialog opens the preferences file with this name and keeps the choice under
	 * PROVIDER_KEY.
	 */
	public static String PREFS_NAME = "PushTestConfig";
	public static String PROVIDER_KEY = "provider";
	/**
	 * Index into the provider names of the settings dialog; 0 is "Auto", the value that removes
	 * the stored key.
	 */
	int providerIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_log);

		setTitle("推送日志分析");

		logListView = (ListView) this.findViewById(R.id.logInfoList);
		logListView.setOnItemLongClickListener(new LogItemLongClickListener(this));
		summaryText = (TextView) this.findViewById(R.id.logInfoSummaryText);
		Button logInfoButton = (Button) this.findViewById(R.id.logInfoButton);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Menu entries are identified by their titles, so onOptionsItemSelected must compare
		// against exactly these strings.
		optionsMenu = menu;
		menu.add("选择日志");
		menu.add("设置推送商");
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if("选择日志".equals(item.getTitle()))
		{
			final String[] logFiles = LogWriter.listLogFiles();
			boolean[] checkedItems = new boolean[logFiles.length];
			if(logFiles.length > 0)
			{
				// Files picked in an earlier analysis are pre-checked by comparing each listed
				// name with each entry of selectedDates.
				if(selectedDates != null && selectedDates.length > 0)
				{
					for(int i = 0; i < logFiles.length; i++)
					{
						for(String date : selectedDates)
						{
							if(date.equals(logFiles[i]))
							{
								checkedItems[i] = true;
								break;
							}
						}
					}
				}
				// A fresh list per dialog, filled by AnalyzeClickListener only when the positive
				// button is pressed.
				final ArrayList selectedList = new ArrayList<String>();
				AlertDialog.Builder builder = new AlertDialog.Builder(WHPushLogActivity.this);
				builder.setTitle("选择日志");
				// MultiChoiceListener writes into checkedItems and AnalyzeClickListener reads it,
				// so both must receive the same array.
				builder.setMultiChoiceItems(logFiles, checkedItems, new MultiChoiceListener(this, checkedItems));
				builder.setPositiveButton("分析", new AnalyzeClickListener(this, checkedItems, selectedList, logFiles));

				AlertDialog alert = builder.create();
				alert.show();
			}
			else
			{
				Toast.makeText(WHPushLogActivity.this, "没有推送记录", Toast.LENGTH_SHORT).show();
			}
		}
		else if("设置推送商".equals(item.getTitle()))
		{
			final String[] providers = { "Auto", "HuaWei", "XiaoMi", "Oppo", "Vivo" };
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			String provider = settings.getString(PROVIDER_KEY, "");
			// Reset to 0 before matching, so an unknown or missing stored name selects "Auto".
			providerIndex = 0;
			for(int i = 0; i < providers.length; i++)
			{
				if(providers[i].equalsIgnoreCase(provider))
				{
					providerIndex = i;
					break;
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(WHPushLogActivity.this);
			builder.setTitle("设置推送商（重启软件生效，有些平台不支持）");
			// The list is pre-selected from providerIndex, and ProviderChoiceListener overwrites
			// it on each tap before ProviderSaveListener reads it.
			builder.setSingleChoiceItems(providers, providerIndex, new ProviderChoiceListener(this));
			builder.setPositiveButton("确认", new ProviderSaveListener(this, settings, providers));

			AlertDialog alert = builder.create();
			alert.show();
		}
		return true;
	}


	/**
	 * 读取指定日期的日志文件并分析
	 */
	public ArrayList<LogItem> readLogFile(String date)
	{
		ArrayList<LogItem> readed = new ArrayList<LogItem>();

		StringBuffer readedMsg = new StringBuffer();

		// The date is appended directly to the directory path with no separator added.
		File logFile = new File(LogWriter.getConfig().dir.getPath() + date);
		BufferedReader reader = null;
		try
		{
			LogItem last_item = null;
			reader = new BufferedReader(new FileReader(logFile));
			boolean isPushData = false;
			String line;
			String last_time = null;
			while((line = reader.readLine()) != null)
			{
				// A "LogContent" line switches to per-line items and adds the header item built so
				// far, which is null if the file had no lines before the marker.
				if(line.startsWith("LogContent"))
				{
					isPushData = true;
					readed.add(last_item);
					continue;
				}

				// A "TIME[" line is not shown itself; it becomes the time of every following item
				// until the next one.
				if(line.startsWith("TIME["))
				{
					last_time = line;
					continue;
				}

				// Example: lines "a", "b", "LogContent", "TIME[x]", then a line containing
				// PUSH_MSG give two items: a header with content "a\nb", then an item with time
				// "TIME[x]" and pushType "PUSH_MSG".
				if(isPushData)
				{
					last_item = new LogItem();
					last_item.time = last_time;
					last_item.content = line;


					String timeString = "";
					String[] spilt = line.split("时间");
					if(spilt.length > 2)
					{
						timeString = spilt[1];
					}

					// 其他标记
					if(line.contains("NOTICE_ARRIVE"))
					{
						last_item.pushType = "NOTICE_ARRIVE";
					}
					else if(line.contains("PUSH_MSG"))
					{
						last_item.pushType = "PUSH_MSG";
					}
					else if(line.contains("NOTICE_CLICK"))
					{
						last_item.pushType = "NOTICE_CLICK";
					}

					readed.add(last_item);
				}
				else
				{
					// Before the marker, all lines are joined with newlines into a single header
					// item tagged with the file name.
					if(last_item == null)
					{
						last_item = new LogItem();

						last_item.fileName = date;
						last_item.isHeader = true;
					}
					if(last_item.content == null)
					{
						last_item.content = line;
					}
					else
					{
						last_item.content += ("\n" + line);
					}
				}
			}

		}
		catch(FileNotFoundException e)
		{
			readedMsg.append(e.getMessage());
			e.printStackTrace();
		}
		catch(IOException e)
		{
			readedMsg.append(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		// On a read error the items parsed so far are returned; the error text only goes into
		// readedMsg and the stack trace.
		return readed;
	}

	/**
	 * List adapter over the parsed items: header rows are grey and show the file name over the
	 * header text, event rows are yellow, and the other rows are transparent.
	 */
	public class LogAdapter extends BaseAdapter
	{
		private ArrayList<LogItem> items = new ArrayList<LogItem>();

		public LogAdapter(ArrayList<LogItem> readed)
		{
			items = readed;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public LogItem getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are all 0; the long-press handler works from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView view = null;
			// Reused views are TextViews created here, so the casts below hold for recycled rows
			// as well.
			if(convertView == null)
			{
				view = new TextView(WHPushLogActivity.this);
				convertView = view;
				convertView.setPadding(0, 5, 0, 5);
			}
			// Headers have no time, so they take a separate branch from the time-based rows below.
			if(items.get(position).isHeader)
			{
				convertView.setBackgroundColor(Color.GRAY);
				view = (TextView) convertView;
				AppUtils.setTextAppend(new StringBuilder().append(items.get(position).fileName).append("\n"), items.get(position).content, view);
			}
			else
			{
				// Any non-empty pushType gets the highlight; the background is reset otherwise
				// because recycled views keep their old color.
				if(items.get(position).pushType != null && !items.get(position).pushType.isEmpty())
				{
					convertView.setBackgroundColor(Color.YELLOW);
				}
				else
				{
					convertView.setBackgroundColor(Color.TRANSPARENT);
				}
				((TextView) convertView).setText(items.get(position).time.replace("TIME", "") + "\n" + items.get(position).content.replace("CONTENT", ""));
			}
			return convertView;
		}

	}

	/**
	 * One display row: a header carries fileName and content, any other row carries time, content
	 * and an optional pushType tag.
	 */
	public class LogItem
	{
		public String fileName;
		public String time;
		public String content;
		public String pushType; // 推送事件的标记
		public boolean isHeader;
	}

	/**
	 * Read by AnalyzeClickListener to refuse starting a second load while one runs.
	 */
	public boolean loading = false;

	public class LoadLogTask extends AsyncTask<String, Void, ArrayList<LogItem>>
	{
		@Override
		protected ArrayList<LogItem> doInBackground(String... params)
		{
			ArrayList<LogItem> itemList = new ArrayList<WHPushLogActivity.LogItem>();
			// Files are read in selection order, so the list holds each file's header followed by
			// its rows.
			for(String date : params)
			{
				itemList.addAll(readLogFile(date));
			}

			// 统计信息
			summaryBuilder = new StringBuilder("        【信息汇总】");
			ArrayList<String> receivers = new ArrayList<String>();
			int pushMsgCount = 0;
			int noticeArrive = 0;
			int noticeClick = 0;
			// Branches are exclusive: a provider-selection line is only collected as a provider,
			// never counted as a push event, and headers are skipped entirely.
			for(LogItem item : itemList)
			{
				if(!item.isHeader)
				{
					if(item.content.contains("选择Push提供商"))
					{
						// Example: "CONTENT[选择Push提供商：Vivo  auto:..." becomes "Vivo" after the
						// prefix is removed and the text is cut at "  auto:".
						String receiver = item.content.replace("CONTENT[选择Push提供商：", "");
						receiver = receiver.split("  auto:")[0];
						receivers.add(receiver);
					}
					else if("NOTICE_ARRIVE".equals(item.pushType))
					{
						noticeArrive++;
					}
					else if("NOTICE_CLICK".equals(item.pushType))
					{
						noticeClick++;
					}
					else if("PUSH_MSG".equals(item.pushType))
					{
						pushMsgCount++;
					}
				}
			}

			summaryBuilder.append("\n[提供商]");
			// The map only serves as a seen-set, so each provider is printed once in the order
			// first met.
			Map<String, String> check = new HashMap<String, String>();
			for(String receiver : receivers)
			{
				if(!check.containsKey(receiver))
				{
					summaryBuilder.append(receiver + " ");
					check.put(receiver, receiver);
				}
			}

			// The day count is the length of the selection array, not the number of files that
			// could be read.
			summaryBuilder.append(AppUtils.newStringBuilder("\n[分析天数]").append(selectedDates.length).toString());
			summaryBuilder.append("\n[透传消息]" + pushMsgCount + "(Vivo不支持)");
			summaryBuilder.append("\n[通知消息]" + noticeArrive + "(HuaWei Vivo无法统计)");
			summaryBuilder.append("\n[通知点击]" + noticeClick + "(Oppo 无法统计)");

			return itemList;
		}

		@Override
		protected void onPostExecute(ArrayList<LogItem> result)
		{
			// Runs on the UI thread after doInBackground, so the summary built there is complete
			// when it is read here.
			logAdapter = new LogAdapter(result);
			logListView.setAdapter(logAdapter);
			summaryText.setText(summaryBuilder.toString());

			// Cleared only here, so the next analysis is allowed once the results are on screen.
			loading = false;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Set on the UI thread before the background work starts, closing the window in which
			// a second click could start another task.
			loading = true;
		}
	}

}
