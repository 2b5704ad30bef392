package com.selradex.documentation

import javax.xml.bind.annotation.XmlAccessType
import javax.xml.bind.annotation.XmlAccessorType
import javax.xml.bind.annotation.XmlElement
import javax.xml.bind.annotation.XmlRootElement

/** The list of Go keywords with the specification their links are relative to. */
@XmlRootElement(name = "goKeywords")
@XmlAccessorType(XmlAccessType.FIELD)
class GoKeywordDescriptions {
  var specificationURL: String = ""

  @XmlElement(name = "goKeywordDescription")
  var goKeywordDescriptions: MutableList<GoKeywordDescription> = mutableListOf()
}
