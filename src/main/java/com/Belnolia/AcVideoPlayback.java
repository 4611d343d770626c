/*
 * Plays the video file whose path comes in the "fileName" extra, with the standard MediaController
 * for pause and seek; back finishes the screen.
 */
package com.Belnolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.unidenProseries.R;

/**
 * Plays a local video (extra "fileName"), with a back button.
 */
public class AcVideoPlayback extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_video_playback);
		findViewById(R.id.back_btn).setOnClickListener(this);
		VideoView video = (VideoView) findViewById(R.id.video);
		// The controller is attached before the path is set, and playback starts at once without
		// waiting for the user.
		video.setMediaController(new MediaController(this));
		video.setVideoPath(getIntent().getStringExtra("fileName"));
		video.start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
