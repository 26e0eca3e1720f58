/*
 * Sends a parsed ExperienceData to OnExperienceSuccess and failures to OnExperienceFailure, both
 * on the ExperienceListener stored by setExperienceListener. While that listener is null, both
 * callbacks are skipped.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ExperienceData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ExperienceHandler extends HandlerBase{

	private static final long serialVersionUID = -8094970356287212928L;
	
	public interface ExperienceListener{
		void OnExperienceSuccess(ExperienceData experienceData, ExperienceHandler hanlder);
		void OnExperienceFailure(ExperienceHandler hanlder);
	}
	
	private ExperienceListener listener;
	
	
	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if(listener != null){
			// responseData must be an ExperienceData or null, or the cast throws
			// ClassCastException.
			listener.OnExperienceSuccess((ExperienceData)responseData, (ExperienceHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.OnExperienceFailure((ExperienceHandler)handler);
		}
	}
	
	public void setExperienceListener(ExperienceListener ls){
		listener = ls;
	}

}
