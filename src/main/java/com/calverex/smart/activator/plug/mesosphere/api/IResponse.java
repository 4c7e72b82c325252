package com.calverex.smart.activator.plug.mesosphere.api;

public interface IResponse {
}
