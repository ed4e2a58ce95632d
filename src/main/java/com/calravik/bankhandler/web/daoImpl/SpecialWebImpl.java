package com.calravik.bankhandler.web.daoImpl;

/**
 * 办卡的专辑接口
 *
 */

public class SpecialWebImpl {
}
