/*
 * Plain mutable holder of four strings that together describe one field definition. Each value
 * starts null, and the setters store any value, null included, without checks.
 */
package com.brinofen.ypos.dao.schema;

public final class FieldDefinition {
	
	private String actionType;
	private String fieldName;
	private String defaultValue;
	private String fieldType;
	public final String getActionType() {
		return actionType;
	}
	public final String getDefaultValue() {
		return defaultValue;
	}
	public final String getFieldName() {
		return fieldName;
	}
	public final String getFieldType() {
		return fieldType;
	}
	public final void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public final void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public final void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public final void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
}
