/*
 * Shows the raw faq text resource in a scrollable TextView, read once in onCreate as UTF-8 lines.
 */
package com.evvimex.meg_ipc;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UeseActivity extends Activity {

	private TextView textview = null;

	private InputStream inputstream = null;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uesing_layout);
		inputstream = getResources().openRawResource(R.raw.faq);
		textview = findViewById(R.id.help_textview);	
		try {
			String text = inputStreamToString(inputstream);
			textview.setText(text);	
			/*
			 * 使TextView支持滚动
			 */
			textview.setMovementMethod(ScrollingMovementMethod.getInstance());
		} catch (IOException e) {
			// If reading fails, the TextView keeps the text from its layout and is not made
			// scrollable.
			e.printStackTrace();
		}	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Reads one line at a time and appends "\n\r" after each, so every line, the last one
	 * included, ends with that pair. It closes both the reader and the stream when reading
	 * succeeds, and an empty stream gives an empty string.
	 */
	public String inputStreamToString(InputStream in)throws IOException {
		String encoding="UTF-8";
		InputStreamReader inputStreamReader = new InputStreamReader(in,encoding);
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer buffer = new StringBuffer();
		String line ="";
		while((line = reader.readLine())!=null)
		{
			buffer.append(line);
			buffer.append("\n\r");	
		}	
		reader.close();		
		in.close();		
		return buffer.toString();
	}	
}
