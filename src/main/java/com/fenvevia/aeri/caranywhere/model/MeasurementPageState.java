package com.fenvevia.aeri.caranywhere.model;

/** The ranking list's page: the same members as MeasurementPage. */
public class MeasurementPageState extends MeasurementPage {
}
