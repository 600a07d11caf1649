/*
 * Bean filled by WebServiceClient.fill from a status-query reply. Its data setter takes a byte[],
 * which fill decodes from hex text, and type and length are parsed as ints.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 状态查询结果：type 0 成功 1 错误，name 错误代码或 "1" 等待，length 更新时间，data 状态帧
 */
public class BinaryPayload {
	private int type;
	private String name;
	private int length;
	private byte[] data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
