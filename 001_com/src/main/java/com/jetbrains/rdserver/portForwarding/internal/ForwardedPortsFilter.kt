package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {

  private val logger: Logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    //This function returns all ports with the direction equal to the param value.
    return when (direction) {
      PortDirectionType.REVERSED -> {
        filterReverseForwardedPorts()
      }
      PortDirectionType.DIRECT -> {
        filterDirectForwardedPorts()
      }
    }
  }

  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    //This function returns all global and per-client direct forwarded ports.
    return run {

      val filteredPorts = mutableListOf<ForwardedPort>()
      for (port: ForwardedPort in this) {
        val configuration = port.configuration
        if (isGlobalForwardedPort(configuration) || isPerClientDirectForwardedPort(configuration)) {
          filteredPorts.add(port)
        }
      }
      filteredPorts

    }
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    //This function returns all per-client ports with the REVERSED direction.
    return run {

      val filteredPorts = mutableListOf<ForwardedPort>()
      for (port: ForwardedPort in this) {
        if (isPerClientReversedForwardedPort(port.configuration)) {
          filteredPorts.add(port)
        }
      }
      filteredPorts

    }
  }

  fun filterForwardedPortsByTargetPortNumber(
    ports: List<ForwardedPort>,
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    //This function returns the forwarded ports of the specified forwarding type
    //whose target port matches targetPortNumber.
    return when (portDirectionType) {
      PortDirectionType.REVERSED -> {
        ports.filterReversePortsByTargetPortNumber(targetPortNumber)
      }
      PortDirectionType.DIRECT -> {
        ports.filterDirectPortsByTargetPortNumber(targetPortNumber)
      }
    }
  }

  fun filterForwardedPortsByCounterpartPortNumber(
    ports: List<ForwardedPort>,
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    //This function returns the forwarded ports of the specified forwarding type
    //whose counterpart port matches counterpartPortNumber.
    return when (portDirectionType) {
      PortDirectionType.REVERSED -> {
        ports.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
      }
      PortDirectionType.DIRECT -> {
        ports.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      }
    }
  }

  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
    //This function filters direct and reversed forwardings whose destination port matches the portNumber.
    // For a direct forwarding it is a target port, and for a reversed forwarding it is a counterpart port.
    return ports.filterDirectPortsByTargetPortNumber(portNumber) +
      ports.filterReversePortsByCounterpartPortNumber(portNumber)
  }

  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
    //This function filters direct and reversed forwardings whose destination port matches the portNumber.
    // For a direct forwarding it is a counterpart port, and for a reversed forwarding it is a target port.
    return ports.filterDirectPortsByCounterpartPortNumber(portNumber) +
      ports.filterReversePortsByTargetPortNumber(portNumber)
  }

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return run {

      val filteredPorts = mutableListOf<ForwardedPort>()
      for (port: ForwardedPort in this) {
        val configuration = port.configuration
        if ((isGlobalForwardedPort(configuration) || isPerClientDirectForwardedPort(configuration)) &&
          port.targetPortNumber == targetPortNumber
        ) {
          filteredPorts.add(port)
        }
      }
      filteredPorts

    }
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return run {

      val filteredPorts = mutableListOf<ForwardedPort>()
      for (port: ForwardedPort in this) {
        val configuration = port.configuration
        if ((isGlobalForwardedPort(configuration) || isPerClientDirectForwardedPort(configuration)) &&
          port.counterpartPortNumber == counterpartPortNumber
        ) {
          filteredPorts.add(port)
        }
      }
      filteredPorts

    }
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return run {

      val filteredPorts = mutableListOf<ForwardedPort>()
      for (port: ForwardedPort in this) {
        if (isPerClientReversedForwardedPort(port.configuration) &&
          port.targetPortNumber == targetPortNumber
        ) {
          filteredPorts.add(port)
        }
      }
      filteredPorts

    }
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return run {

      val filteredPorts = mutableListOf<ForwardedPort>()
      for (port: ForwardedPort in this) {
        if (isPerClientReversedForwardedPort(port.configuration) &&
          port.counterpartPortNumber == counterpartPortNumber
        ) {
          filteredPorts.add(port)
        }
      }
      filteredPorts

    }
  }
}
