/*
 * Empty interface with no callbacks and no base view type.
 */
package com.example.lanct_unicom_health.ui.contract;

public interface IApplyUnbindDetailView {
}
