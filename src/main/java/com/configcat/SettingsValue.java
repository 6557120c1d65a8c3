/*
 * Carries a setting value in four typed slots, each filled by Gson from a one-letter JSON key or
 * set directly through the setters. Equality and hashing compare all four slots together, while
 * toString picks the first non-null slot in a fixed order, so the same object can compare unequal
 * to another yet print the same text.
 */
package com.configcat;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SettingsValue {

    @SerializedName("b")
    private Boolean booleanValue;
    @SerializedName("s")
    private String stringValue;
    @SerializedName("i")
    private Integer integerValue;
    @SerializedName("d")
    private Double doubleValue;


    //region setters

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setIntegerValue(Integer integerValue) {
        this.integerValue = integerValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    //endregion setters

    //region public methods

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SettingsValue that = (SettingsValue) o;
        // True only when every slot matches; Objects.equals counts two nulls as equal, so slots
        // left unset on both sides do not break equality.
        return !(!Objects.equals(booleanValue, that.booleanValue) || !Objects.equals(stringValue, that.stringValue) || !Objects.equals(integerValue, that.integerValue) || !Objects.equals(doubleValue, that.doubleValue));
    }

    @Override
    public int hashCode() {
        return Objects.hash(booleanValue, stringValue, integerValue, doubleValue);
    }

    @Override
    public String toString() {
        // Precedence is boolean, integer, double, then string; for example a value with
        // integerValue 3 and stringValue "x" prints "3". When all four slots are null the result
        // is null, not a string.
        if (booleanValue != null) {
            return booleanValue.toString();
        }
        if (integerValue != null) {
            return integerValue.toString();
        }
        if (doubleValue != null) {
            return doubleValue.toString();
        }
        return stringValue;
    }

    //endregion public methods

    //region getters

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    //endregion getters
}
