/*
 * Holds the category page as eighteen lists of ClassifyCell, node01 to node18, each with a getter
 * and a setter. Every cell pairs a display name with a category id, cid. The lists start as null
 * and are replaced whole by their setters; nothing here merges or copies them.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 《分类》数据模型
 * 
 */
public class DataClassify extends WodfanResponseData {
	private static final long serialVersionUID = 4615998875003619606L;

	/**
	 * Each list is kept separately; nothing in this class links one list to another or checks that
	 * a cid appears in only one list.
	 */
	private ArrayList<ClassifyCell> node01;
	private ArrayList<ClassifyCell> node02;
	private ArrayList<ClassifyCell> node03;
	private ArrayList<ClassifyCell> node04;
	private ArrayList<ClassifyCell> node05;
	private ArrayList<ClassifyCell> node06;
	private ArrayList<ClassifyCell> node07;
	private ArrayList<ClassifyCell> node08;
	private ArrayList<ClassifyCell> node09;
	private ArrayList<ClassifyCell> node10;
	private ArrayList<ClassifyCell> node11;
	private ArrayList<ClassifyCell> node12;
	private ArrayList<ClassifyCell> node13;
	private ArrayList<ClassifyCell> node14;
	private ArrayList<ClassifyCell> node15;
	private ArrayList<ClassifyCell> node16;
	private ArrayList<ClassifyCell> node17;
	private ArrayList<ClassifyCell> node18;
	
	/**
	 * Returns the stored reference; null until setNode02 or something else fills it.
	 */
	public ArrayList<ClassifyCell> getNode02() {
		return node02;
	}
	/**
	 * Stores the given reference as is, so later changes the caller makes to that list show up
	 * here; passing null clears the list.
	 */
	public void setNode02(ArrayList<ClassifyCell> node02) {
		this.node02 = node02;
	}
	public ArrayList<ClassifyCell> getNode03() {
		return node03;
	}
	public void setNode03(ArrayList<ClassifyCell> node03) {
		this.node03 = node03;
	}
	public ArrayList<ClassifyCell> getNode04() {
		return node04;
	}
	public void setNode04(ArrayList<ClassifyCell> node04) {
		this.node04 = node04;
	}
	public ArrayList<ClassifyCell> getNode05() {
		return node05;
	}
	public void setNode05(ArrayList<ClassifyCell> node05) {
		this.node05 = node05;
	}
	public ArrayList<ClassifyCell> getNode06() {
		return node06;
	}
	public void setNode06(ArrayList<ClassifyCell> node06) {
		this.node06 = node06;
	}
	public ArrayList<ClassifyCell> getNode07() {
		return node07;
	}
	public void setNode07(ArrayList<ClassifyCell> node07) {
		this.node07 = node07;
	}
	public ArrayList<ClassifyCell> getNode08() {
		return node08;
	}
	public void setNode08(ArrayList<ClassifyCell> node08) {
		this.node08 = node08;
	}
	public ArrayList<ClassifyCell> getNode09() {
		return node09;
	}
	public void setNode09(ArrayList<ClassifyCell> node09) {
		this.node09 = node09;
	}
	public ArrayList<ClassifyCell> getNode10() {
		return node10;
	}
	public void setNode10(ArrayList<ClassifyCell> node10) {
		this.node10 = node10;
	}
	public ArrayList<ClassifyCell> getNode11() {
		return node11;
	}
	public void setNode11(ArrayList<ClassifyCell> node11) {
		this.node11 = node11;
	}
	public ArrayList<ClassifyCell> getNode12() {
		return node12;
	}
	public void setNode12(ArrayList<ClassifyCell> node12) {
		this.node12 = node12;
	}
	public ArrayList<ClassifyCell> getNode13() {
		return node13;
	}
	public void setNode13(ArrayList<ClassifyCell> node13) {
		this.node13 = node13;
	}
	public ArrayList<ClassifyCell> getNode14() {
		return node14;
	}
	public void setNode14(ArrayList<ClassifyCell> node14) {
		this.node14 = node14;
	}
	public ArrayList<ClassifyCell> getNode15() {
		return node15;
	}
	public void setNode15(ArrayList<ClassifyCell> node15) {
		this.node15 = node15;
	}
	public ArrayList<ClassifyCell> getNode16() {
		return node16;
	}
	public void setNode16(ArrayList<ClassifyCell> node16) {
		this.node16 = node16;
	}
	public ArrayList<ClassifyCell> getNode17() {
		return node17;
	}
	public void setNode17(ArrayList<ClassifyCell> node17) {
		this.node17 = node17;
	}
	public ArrayList<ClassifyCell> getNode18() {
		return node18;
	}
	public void setNode18(ArrayList<ClassifyCell> node18) {
		this.node18 = node18;
	}
	/**
	 * node01's accessors sit after node18's but behave the same way as the others.
	 */
	public ArrayList<ClassifyCell> getNode01() {
		return node01;
	}
	public void setNode01(ArrayList<ClassifyCell> node01) {
		this.node01 = node01;
	}
	/**
	 * Non-static inner class: creating a ClassifyCell needs an enclosing DataClassify instance,
	 * for example outer.new ClassifyCell(). This matters for any code that builds cells by hand or
	 * through reflection.
	 */
	public class ClassifyCell extends ComponentBase {
		private static final long serialVersionUID = -3207100992156719778L;
		private String name;
		/**
		 * Category id kept as a string; any numeric use needs parsing by the caller.
		 */
		private String cid;

		public String getName() {
			return name;
		}
		/**
		 * The setters let the name and cid be changed after a cell is built.
		 */
		public void setName(String name) {
			this.name = name;
		}
		public String getCid() {
			return cid;
		}
		public void setCid(String cid) {
			this.cid = cid;
		}

	}
}
