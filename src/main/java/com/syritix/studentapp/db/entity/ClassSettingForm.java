/*
 * Groups the part, motion and set lists of a class setting into one Serializable bean. Each list
 * is stored and returned as the same reference and stays null until set.
 */
package com.syritix.studentapp.db.entity;

import java.io.Serializable;
import java.util.List;

public class ClassSettingForm implements Serializable{
    
	private List<ClassSettingPart>  parts;
	private List<ClassSettingMotion> motions;
	private List<ClassSettingSet>   sets;
	
	public List<ClassSettingPart> getParts() {
		return parts;
	}
	public void setParts(List<ClassSettingPart> parts) {
		this.parts = parts;
	}
	public List<ClassSettingMotion> getMotions() {
		return motions;
	}
	public void setMotions(List<ClassSettingMotion> motions) {
		this.motions = motions;
	}
	public List<ClassSettingSet> getSets() {
		return sets;
	}
	public void setSets(List<ClassSettingSet> sets) {
		this.sets = sets;
	}
}
